// Part of the stand-in for the Baidu POI and suggestion search, a service that can't be had: the
// short list of places those searches look through (public places and hospitals in 北京 and 上海;
// coordinates are approximate), with the keyword-in-city lookup both searches use.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PlaceList {

    // uid, name, address, city, latitude, longitude
    private static final String[][] PLACES = {
            {"bj-0001", "北京协和医院", "北京市东城区帅府园1号", "北京市", "39.9183", "116.4232"},
            {"bj-0002", "北京大学第一医院", "北京市西城区西什库大街8号", "北京市", "39.9332", "116.3851"},
            {"bj-0003", "北京朝阳医院", "北京市朝阳区工人体育场南路8号", "北京市", "39.9297", "116.4626"},
            {"bj-0004", "北京积水潭医院", "北京市西城区新街口东街31号", "北京市", "39.9476", "116.3809"},
            {"bj-0005", "北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.9013", "116.3286"},
            {"bj-0006", "天安门广场", "北京市东城区东长安街", "北京市", "39.9093", "116.4041"},
            {"bj-0007", "中关村广场购物中心", "北京市海淀区中关村大街15号", "北京市", "39.9856", "116.3219"},
            {"bj-0008", "国贸大厦", "北京市朝阳区建国门外大街1号", "北京市", "39.9087", "116.4596"},
            {"sh-0001", "上海瑞金医院", "上海市黄浦区瑞金二路197号", "上海市", "31.2164", "121.4748"},
            {"sh-0002", "复旦大学附属华山医院", "上海市静安区乌鲁木齐中路12号", "上海市", "31.2221", "121.4516"},
            {"sh-0003", "上海市第六人民医院", "上海市徐汇区宜山路600号", "上海市", "31.1832", "121.4367"},
            {"sh-0004", "上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "31.2003", "121.3269"},
            {"sh-0005", "人民广场", "上海市黄浦区人民大道", "上海市", "31.2371", "121.4820"},
            {"sh-0006", "东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "31.2455", "121.5065"},
    };

    /**
     * The places of the city whose name or address contains the keyword, in list order. The city
     * matches with or without its "市" suffix; an empty city searches every city. An empty keyword
     * finds nothing.
     */
    public static List<PoiInfo> find(String city, String keyword, int limit) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (keyword == null || keyword.trim().length() == 0) {
            return found;
        }
        String key = keyword.trim();
        String wantedCity = cityName(city);
        for (String[] place : PLACES) {
            if (found.size() >= limit) {
                break;
            }
            boolean inCity = wantedCity.length() == 0 || cityName(place[3]).equals(wantedCity);
            if (inCity && (place[1].contains(key) || place[2].contains(key))) {
                PoiInfo info = new PoiInfo();
                info.uid = place[0];
                info.name = place[1];
                info.address = place[2];
                info.location = new LatLng(Double.parseDouble(place[4]), Double.parseDouble(place[5]));
                found.add(info);
            }
        }
        return found;
    }

    private static String cityName(String city) {
        if (city == null) {
            return "";
        }
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
