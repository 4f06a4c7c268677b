/*
 * Shows a screen that gets one location fix and then lists points of interest within 10 km of it,
 * twenty per page. The user can search by text, load more pages, and pick one entry to return.
 * getAddress starts the fix, and onLocationChanged stores latitude and longitude and runs the
 * first category search. onPoiSearched fills or extends the list and advances the shared page
 * counter that searchPoi reads. The result is code 200 with "param2" 200 and the PoiItem under
 * "param", or code 200 with "param2" -200 and no item when tv_no_show is tapped.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class AddDynamicAddressActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * These view fields are package-private so that the generated binder in the same package can
     * assign them directly.
     */
    RecyclerView rvAddress;

    EditText etTagName;

    SmartRefreshLayout srlAddress;

    TextView tvUserAddress;

    View llTitle;
    View tvCancel;
    View llUserAddress;
    View tvNoAddress;
    View tvNoShow;
    View VLine;
    View ivClearInput;

    /**
     * Both stay 0.0 until a successful fix, so any search started before then is centred on 0,0.
     */
    double latitude;
    double longitude;

    AMapLocationClient mlocationClient;

    /**
     * Holds the last text submitted from the keyboard. When it is null or empty, load-more repeats
     * the category search instead.
     */
    private String tagNmae;
    private AddressAdapter addressAdapter;
    /**
     * One-based number of the next page to request. A keyboard submit resets it to 1, and each
     * successful result adds one; for example, the first result leaves it at 2, so load-more asks
     * for page 2 and appends.
     */
    private int page = 1;

    /**
     * The title-out and cancel-in animations run when the field is tapped, and the reverse pair
     * runs when cancel is tapped. The listeners below set the final visibilities.
     */
    Animation animTitleBottomOut;
    Animation animTitleBottomIn;
    Animation animCancelBottomOut;
    Animation animCancelBottomIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dynamic_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAnimation calls tvCancel.setVisibility, so it needs the views bound by the time
        // super.onCreate returns.
        initAnimation();
        addressAdapter = new AddressAdapter(R.layout.address_layout_item);

        rvAddress.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvAddress.setAdapter(addressAdapter);
        etTagName.setHint(R.string.search_near_place);

        // Only the ll_address child is registered in convert, so this case is the only one
        // reached. It returns the tapped PoiItem and closes the screen.
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem data = (PoiItem) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_address:
                        Intent intent = new Intent();
                        intent.putExtra("param", data);
                        intent.putExtra("param2", 200);
                        setResult(200, intent);
                        finish();
                        break;
                }

                return false;
            }
        });

        // No search starts here; the first list load waits for onLocationChanged.
        getAddress();
        etTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible exactly when the field holds text, and it is hidden
                // again after clear, cancel or iv_clear_input empties the field.
                if (TextUtils.isEmpty(s.toString())) {
                    ivClearInput.setVisibility(View.GONE);
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                }
            }
        });

        etTagName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Empty text and text longer than 10
                // characters each show a toast and stop, so "abcdefghij" searches but
                // "abcdefghijk" does not. tagNmae is assigned before these checks, so a rejected
                // entry still becomes the text that load-more repeats. Returning true consumes the
                // action, and other actions fall through to false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tagNmae = etTagName.getText().toString();
                    if (TextUtils.isEmpty(tagNmae)) {
                        Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (tagNmae.length()>10){
                        Toast.makeText(getContext(), "标签字数不能大于10", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    page = 1;
                    searchPoi(tagNmae, "", "");
                    tvNoShow.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTitile();
                etTagName.setText("");
            }
        });

        // The title slides out on every tap, but the cancel button slides in only when it is not
        // already shown, so repeated taps do not restart it.
        etTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animTitleBottomOut.setDuration(100);
                llTitle.startAnimation(animTitleBottomOut);
                if (!tvCancel.isShown()) {
                    animCancelBottomIn.setDuration(100);
                    tvCancel.startAnimation(animCancelBottomIn);
                }
            }
        });

        srlAddress.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Repeats the last submitted text, or the initial category when none was
                // submitted, with the current page, which onPoiSearched has already advanced.
                if (TextUtils.isEmpty(tagNmae)) {
                    searchPoi("", "生活服务", "");
                } else {
                    searchPoi(tagNmae, "", "");
                }
            }
        });
        // The title is hidden when its exit animation ends; otherwise it would snap back once the
        // animation finished.
        animTitleBottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llTitle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The title is made visible at the start of its entry animation so that the slide-in is
        // visible.
        animTitleBottomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // As with the title, cancel must be visible before its slide-in starts.
        animCancelBottomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvCancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancel is hidden only when its slide-out ends, so the exit can be seen.
        animCancelBottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvCancel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reverses the field-tap animations: the title slides back in and cancel slides out, each over
     * 100 ms.
     */
    private void hideTitile() {
        animTitleBottomIn.setDuration(100);
        llTitle.startAnimation(animTitleBottomIn);

        animCancelBottomOut.setDuration(100);
        tvCancel.startAnimation(animCancelBottomOut);
    }

    /**
     * Loads the four animations and starts with cancel hidden, so the first tap on the field
     * always slides it in.
     */
    private void initAnimation() {
        tvCancel.setVisibility(View.GONE);
        animTitleBottomOut = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        animTitleBottomIn = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        animCancelBottomOut = AnimationUtils.loadAnimation(this, R.anim.right_out);
        animCancelBottomIn = AnimationUtils.loadAnimation(this, R.anim.right_in);
    }

    /**
     * Builds a query from keyword, category and city, with 20 items per page and the current page
     * number; page 3, for example, asks for items 41 to 60. The query is centred on the stored
     * coordinates and runs asynchronously, and the result arrives in onPoiSearched on this
     * activity.
     */
    private void searchPoi(String etName, String KeyText, String tagCity) {
        PoiSearch.Query query = new PoiSearch.Query(etName, KeyText, tagCity);
        query.setPageSize(20);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this, query);
        LatLonPoint lonPoint = new LatLonPoint(latitude, longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(lonPoint, 10000));//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Requests a single high-accuracy fix, which is delivered to onLocationChanged.
     */
    private void getAddress() {
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位参数
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a non-zero error code leaves the coordinates unchanged and starts no
        // search, so the list stays empty.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                searchPoi("", "生活服务", "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NearbySearch.destroy();
    }

    /**
     * finishLoadMore runs first so that the load-more spinner stops even when the search fails. A
     * failed search returns without advancing page, so the next load-more asks for the same page
     * again.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        srlAddress.finishLoadMore();
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        poiResult.getQuery();
        ArrayList<PoiItem> pois = poiResult.getPois();

        // Page 1 replaces the list, and later pages append. On page 1, the typed-text row appears
        // only when there are results and the field is not empty; an empty result shows the
        // no-address view instead.
        if (page==1) {
            addressAdapter.setNewData(pois);
            if (pois != null && pois.size() > 0) {
                if (!TextUtils.isEmpty(etTagName.getText().toString())) {
                    llUserAddress.setVisibility(View.VISIBLE);
                    tvUserAddress.setText(etTagName.getText().toString());
                }
                VLine.setVisibility(View.VISIBLE);
                tvNoAddress.setVisibility(View.GONE);
            } else {
                VLine.setVisibility(View.GONE);
                llUserAddress.setVisibility(View.GONE);
                tvNoAddress.setVisibility(View.VISIBLE);
            }
        }else {
            addressAdapter.addData(pois);
        }

        // The counter advances after every successful result, even an empty one.
        page++;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Each row shows the POI title and snippet. Registering ll_address sends taps to the
     * OnItemChildClickListener set in onCreate.
     */
    public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

        public AddressAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PoiItem poiItem) {
            baseViewHolder.setText(R.id.tv_poi_title, poiItem.getTitle())
                    .setText(R.id.tv_snippet, poiItem.getSnippet());
            baseViewHolder.addOnClickListener(R.id.ll_address);
        }
    }

    /**
     * Receives the clicks wired by the binder. tv_no_show returns code 200 with "param2" -200 and
     * no PoiItem, and iv_close finishes without setting a result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_input:
                etTagName.setText("");
                break;
            case R.id.tv_no_show:
                Intent intent = new Intent();
                intent.putExtra("param2", -200);
                setResult(200, intent);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;

            default:

                break;
        }
    }

}
