/*
 * Lets the user pick an entrance hour and a departure hour for one day on a grid of 25 cells:
 * hours 0:00 to 23:00 plus a blank filler cell at index 24. onEnter has to run before init,
 * because it stores the BookTimeParam and fills slotAvailable from the day's status string, and
 * init reads both. Taps move a three-step progress state (NONE, START, END) that changes the
 * statuses of the points returned by adapter.getPoint. The grid is then redrawn with
 * notifyDataSetChanged. Each entrance or departure that is chosen is posted on the default
 * EventBus.
 */
package com.soltezo.ucheuxing.fragment;

import static com.soltezo.ucheuxing.bean.TimePoint.TimePointStatus.*;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.TimePointAdapter;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.TimePoint;
import com.soltezo.ucheuxing.fragment.BookOrderFragment.BookTimeParam;
import com.soltezo.ucheuxing.fragment.BookOrderFragment.WhichDay;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectBookTimeFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.day)
    TextView mDayView;
    @InjectView(R.id.week)
    TextView mWeekView;
    @InjectView(R.id.time_gv)
    GridView mTimeGv;
    @InjectView(R.id.hint)
    TextView mHint;
    private TimePointAdapter adapter;
    private List<TimePoint> timePoints;

    private TimePoint entrancePoint = null;   //记录入场点
    private TimePoint departurePoint = null;  //离场点

    public static enum SelectProgress {
        NONE,   //没有任何选择
        START,  //只选了入场点
        END;    //选了出场点
    }

    private SelectProgress progress = SelectProgress.NONE;
    /**
     * One flag per hour from 0 to 23, true when that hour's character in the day's status string
     * is '1'.
     */
    boolean[] slotAvailable = new boolean[24];

    private BookTimeParam bookParam = null;

    @Override
    public void onEnter(Object arg) {
        super.onEnter(arg);
        if (arg != null) {
            bookParam = (BookTimeParam)arg;
            // With an earlier choice, progress begins at END, so the next tap clears it and starts
            // a new entrance.
            if (bookParam.isHaveChoose) {
                progress = SelectProgress.END;
            }
            String status = bookParam.day.status;
            // Example: status "110" marks hours 0 and 1 available and hour 2 unavailable, and
            // leaves hours 3 to 23 at their default false. Characters after the 24th are ignored.
            int count = Math.min(status.length(), 24);
            for (int i = 0; i < count; ++i) {
                slotAvailable[i] = (status.charAt(i) == '1');
            }
        }
    }

    @Override
    public Serializable getTitle() {
        return "选择入离场时间";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_book_time;
    }

    @Override
    public void init() {
        timePoints = new ArrayList<>();

        adapter = new TimePointAdapter(activity, timePoints);
        mTimeGv.setAdapter(adapter);

        mDayView.setText(getDayLabel(bookParam.whichDay));
        mWeekView.setText(getWeekdayOf(bookParam.whichDay));

        // Index 24 gets the text "24:00" and the status BLANK, so it fills the last grid cell but
        // cannot be picked.
        for (int i = 0; i < 25; i++) {
            TimePoint timePoint = new TimePoint();
            timePoint.position = i;
            timePoint.time = i + ":00";
            if (i == 24) {
                timePoint.status = BLANK;
                timePoints.add(timePoint);
                continue;
            }
            timePoint.status = slotAvailable[i] ? AVAILABLE : UNAVAILABLE;
            // Restores an earlier choice over the availability statuses. For example, with start 9
            // and end 12, hour 9 becomes ENTRANCE, hours 10 and 11 become REMAIN, and hour 12
            // becomes DEPARTURE.
            if (bookParam.isHaveChoose) {
                if (i == bookParam.start) {
                    timePoint.status = ENTRANCE;
                    entrancePoint = timePoint;
                } else if (i == bookParam.end) {
                    timePoint.status = DEPARTURE;
                    departurePoint = timePoint;
                } else if (i > bookParam.start && i < bookParam.end) {
                    timePoint.status = REMAIN;
                }
            }

            timePoints.add(timePoint);
        }
        adapter.setPoints(timePoints);
        updateHint();
    }

    /**
     * Offsets the current date by 0, 1 or 2 days, then names the weekday of the result.
     */
    private String getWeekdayOf(WhichDay whichDay) {
        Calendar c = Calendar.getInstance();
        switch (whichDay) {
            case TODAY:
                break;
            case TOMORROW:
                c.add(Calendar.DAY_OF_YEAR, 1);
                break;
            case AFTER_TOMORROW:
                c.add(Calendar.DAY_OF_YEAR, 2);
                break;
        }
        return getWeekdayName(c);
    }

    private String getWeekdayName(Calendar c) {
        String name = "";
        // DAY_OF_WEEK is always one of the seven constants, so one of these fixed names is always
        // chosen, whatever the device locale.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                name = "星期日";
                break;
            case Calendar.MONDAY:
                name = "星期一";
                break;
            case Calendar.TUESDAY:
                name = "星期二";
                break;
            case Calendar.WEDNESDAY:
                name = "星期三";
                break;
            case Calendar.THURSDAY:
                name = "星期四";
                break;
            case Calendar.FRIDAY:
                name = "星期五";
                break;
            case Calendar.SATURDAY:
                name = "星期六";
                break;
        }
        return name;
    }


    private String getDayLabel(WhichDay whichDay) {
        String label = "";
        switch (whichDay) {
            case TODAY:
                label = "今天";
                break;
            case TOMORROW:
                label = "明天";
                break;
            case AFTER_TOMORROW:
                label = "后天";
                break;
        }
        return label;
    }

    @OnItemClick(R.id.time_gv)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 24) {//点击占位View，什么也不做
            return;
        }
        // Checked only after the filler cell is excluded, so position is always an hour from 0 to
        // 23.
        TimePoint clickedPoint = adapter.getPoint(position);
        if (clickedPoint.status == UNAVAILABLE) {
            ToastUtils.showShort(activity, "该时间点不能预约");
            return;
        }
        // NONE sets the entrance. START either ignores a second tap on the entrance, sets a later
        // hour as the departure, or moves the entrance to an earlier hour. END clears the range
        // and starts a new entrance.
        switch (progress) {
            case NONE:
                clickedPoint.status = ENTRANCE;
                entrancePoint = clickedPoint;
                progress = SelectProgress.START;
                updateHint();
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(entrancePoint);
                break;
            case START:
                int entrancePosition = entrancePoint.position;
                if (position != entrancePosition) {  //重复点击入场点时不做处理
                    if (position > entrancePosition) { //选择离场点
                        // A range over an unavailable hour is refused like that hour itself.
                        for (int i = entrancePosition + 1; i < position; i++) {
                            if (adapter.getPoint(i).status == UNAVAILABLE) {
                                ToastUtils.showShort(activity, "该时间点不能预约");
                                return;
                            }
                        }
                        clickedPoint.status = DEPARTURE;
                        departurePoint = clickedPoint;
                        progress = SelectProgress.END;
                        // Hours between the two points are marked REMAIN; all of them were
                        // checked to be available above.
                        for (int i = entrancePosition + 1; i < clickedPoint.position; i++) {
                            adapter.getPoint(i).status = REMAIN;
                        }
                    } else {    //重新选择入场时间
                        // The old entrance goes back to AVAILABLE, since it could only have been
                        // picked when it was not UNAVAILABLE.
                        entrancePoint.status = AVAILABLE;
                        clickedPoint.status = ENTRANCE;
                        entrancePoint = clickedPoint;
                        EventBus.getDefault().post(entrancePoint);
                    }
                }
                updateHint();
                adapter.notifyDataSetChanged();
                // entrancePosition still holds the entrance from before this tap, so this is true
                // only on the departure branch. Example: entrance 8 and a tap on 11 checks hours 9
                // and 10, marks them REMAIN, and posts point 11.
                if (position > entrancePosition) {
                    EventBus.getDefault().post(departurePoint);
                    activity.reloadAfterUpdate();
                }
                break;
            case END:
                // clearSelection reads the positions of both entrancePoint and departurePoint, so
                // both must be set when it runs.
                clearSelection();
                clickedPoint.status = ENTRANCE;
                entrancePoint = clickedPoint;
                progress = SelectProgress.START;
                EventBus.getDefault().post(entrancePoint);
                updateHint();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void clearSelection() {
        // Example: entrance 9 and departure 12 reset hours 9 through 12 from slotAvailable, which
        // also drops the REMAIN marks.
        final int start = entrancePoint.position;
        final int end = departurePoint.position;
        // The loop includes both ends, so the entrance and departure points are reset too; each
        // hour goes back to what the day's status says.
        for (int i = start; i <= end; i++) {
            adapter.getPoint(i).status = slotAvailable[i] ? AVAILABLE : UNAVAILABLE;
        }
        entrancePoint = null;
        departurePoint = null;
    }

    /**
     * END shows the same entrance prompt as NONE, because the next tap in END starts a new range.
     */
    private void updateHint() {
        switch (progress) {
            case NONE:
            case END:
                mHint.setText("请选择入场时间!");
                break;
            case START:
                mHint.setText("请选择离场时间!");
                break;
        }
    }
}
