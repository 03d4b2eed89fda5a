/*
 * Binds the park detail fragment's layout views to its fields and sends clicks on five of them to
 * the fragment's onClick. inject looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. reset sets the same nineteen fields back to null.
 * inject has to run after the layout exists and before the fragment reads any of these fields.
 * reset only clears the fields and leaves the click listeners on the views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.view.HFButton;

import in.srain.cube.image.CubeImageView;

/**
 * The bound on T lets the same injector serve the fragment and any subclass of it, since it only
 * touches package-visible fields and onClick.
 */
public class Home_FindPark_ParkDetail$$ViewInjector<T extends Home_FindPark_ParkDetail>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception that quotes the description string when source has
        // no view with this id. castView then checks the view against ImageView, so a changed
        // layout type fails here instead of later in the fragment.
        target.parkCondition = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetail_parkcondition, "field 'parkCondition'"), R.id.iv_findpark_content_parkdetail_parkcondition, "field 'parkCondition'"));
        // This has to be a CubeImageView, because showParkDetail calls loadImage on it with the
        // loader it builds.
        target.parkTypeImg = ((CubeImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetail_parktype, "field 'parkTypeImg'"), R.id.iv_findpark_content_parkdetail_parktype, "field 'parkTypeImg'"));

        // The field is declared as a plain View, so no cast is made and any view type with this id
        // is accepted.
        View nextPriceView = finder.findRequiredView(source, R.id.iv_findpark_content_parkdetail_next, "field 'next_price' and method 'onClick'");
        // The field is stored before the listener is attached, so the fragment can hold the view
        // even before the first click.
        target.next_price = nextPriceView;
        // Each clickable view gets its own debounced listener instance. All of them route to the
        // single onClick, which switches on the view id.
        // Sends a debounced click on the price arrow to the fragment's onClick.
        nextPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Like next_price, this arrow is kept as an untyped View; only its click matters to the
        // fragment.
        View rankStarNextView = finder.findRequiredView(source, R.id.findpark_content_parkdetails_rankstars_next, "field 'next_rankStar' and method 'onClick'");
        target.next_rankStar = rankStarNextView;
        // Sends a debounced click on the comments arrow to the fragment's onClick.
        rankStarNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // The listener goes on the uncast view, which is the same object that is stored in callMe
        // after the cast.
        View callMeView = finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_callme, "field 'callMe' and method 'onClick'");
        target.callMe = ((ImageView) finder.castView(callMeView, R.id.iv_findpark_content_parkdetails_callme, "field 'callMe'"));
        // Sends a debounced click on the call icon to the fragment's onClick.
        callMeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These TextViews have no listeners; showParkDetail fills them once the detail request
        // returns.
        target.parkTypeTv = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_findpark_content_parkdetail_parktype, "field 'parkTypeTv'"), R.id.tv_findpark_content_parkdetail_parktype, "field 'parkTypeTv'"));
        target.emptyNumber = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_findpark_content_parkdetail_emptynumber, "field 'emptyNumber'"), R.id.tv_findpark_content_parkdetail_emptynumber, "field 'emptyNumber'"));
        target.totalNumber = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_findpark_content_parkdetail_totalnumber, "field 'totalNumber'"), R.id.tv_findpark_content_parkdetail_totalnumber, "field 'totalNumber'"));
        target.parkAddress = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_findpark_content_parkdetails_parkaddress, "field 'parkAddress'"), R.id.tv_findpark_content_parkdetails_parkaddress, "field 'parkAddress'"));
        target.parkPrice = ((TextView) finder.castView(finder.findRequiredView(source, R.id.tv_findpark_content_parkdetail_parkprice, "field 'parkPrice'"), R.id.tv_findpark_content_parkdetail_parkprice, "field 'parkPrice'"));
        target.parkDesc = ((TextView) finder.castView(finder.findRequiredView(source, R.id.findpark_content_parkdetails_parkdesc, "field 'parkDesc'"), R.id.findpark_content_parkdetails_parkdesc, "field 'parkDesc'"));
        target.howDis = ((TextView) finder.castView(finder.findRequiredView(source, R.id.findpark_content_parkdetail_dis, "field 'howDis'"), R.id.findpark_content_parkdetail_dis, "field 'howDis'"));

        // HFButton is the library's own button type, so a layout that puts a plain Button under
        // this id fails the cast.
        View goToThereView = finder.findRequiredView(source, R.id.gotothere, "field 'goToThere' and method 'onClick'");
        target.goToThere = ((HFButton) finder.castView(goToThereView, R.id.gotothere, "field 'goToThere'"));
        // Sends a debounced click on the go-there button to the fragment's onClick.
        goToThereView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // toStop is the only clickable view that onClick handles before parkInfo is loaded.
        View toStopView = finder.findRequiredView(source, R.id.tostop, "field 'toStop' and method 'onClick'");
        target.toStop = ((HFButton) finder.castView(toStopView, R.id.tostop, "field 'toStop'"));
        // Sends a debounced click on the to-stop button to the fragment's onClick.
        toStopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The five star images are bound in order rank_1 to rank_5, which initRankViews turns into
        // list indexes 0 to 4.
        target.rank_1 = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_rankstars_1, "field 'rank_1'"), R.id.iv_findpark_content_parkdetails_rankstars_1, "field 'rank_1'"));
        target.rank_2 = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_rankstars_2, "field 'rank_2'"), R.id.iv_findpark_content_parkdetails_rankstars_2, "field 'rank_2'"));
        target.rank_3 = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_rankstars_3, "field 'rank_3'"), R.id.iv_findpark_content_parkdetails_rankstars_3, "field 'rank_3'"));
        target.rank_4 = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_rankstars_4, "field 'rank_4'"), R.id.iv_findpark_content_parkdetails_rankstars_4, "field 'rank_4'"));
        target.rank_5 = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_findpark_content_parkdetails_rankstars_5, "field 'rank_5'"), R.id.iv_findpark_content_parkdetails_rankstars_5, "field 'rank_5'"));
    }


    @Override
    public void reset(T target) {
        target.parkCondition = null;
        target.parkTypeImg = null;
        target.next_price = null;
        target.next_rankStar = null;
        target.callMe = null;
        target.parkTypeTv = null;
        target.emptyNumber = null;
        target.totalNumber = null;
        target.parkAddress = null;
        target.parkPrice = null;
        target.parkDesc = null;
        target.howDis = null;
        target.goToThere = null;
        target.toStop = null;
        target.rank_1 = null;
        target.rank_2 = null;
        target.rank_3 = null;
        target.rank_4 = null;
        target.rank_5 = null;
    }
}
