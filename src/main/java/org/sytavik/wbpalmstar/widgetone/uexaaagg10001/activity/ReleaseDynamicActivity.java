/*
 * Screen for writing and publishing a post: a title, content text with a paged emoji panel, up to
 * nine photos in a grid, a circle, an optional tag and an optional place. onCreate loads emoji
 * from assets, builds the pager and the photo grid, and starts a single location request whose
 * result fills the address line. onClick opens child screens for tag, circle and place, and their
 * answers come back through onActivityResult under result code 200. To publish, a post without
 * photos goes straight to setAddDynamic. Otherwise the photos are first uploaded through mAction,
 * and UploadDynamicDate either posts the returned file list or marks the failed photos with a red
 * border.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.mylhyl.circledialog.CircleDialog;
import com.lanlerio.securitysdk.mallBean.TagBean;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ReleaseDynamicAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.EmotionGridViewAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyGridViewAdpter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.MyViewPagerAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseTakePhotoActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicCircleListBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.EmojiXBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.UploadMoreFileBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.locationInfoBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DisplayUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.EmotionUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class ReleaseDynamicActivity extends BaseTakePhotoActivity<ReleaseDynamicAction>
        implements MyGridViewAdpter.ItemClickListener, KeyboardUtils.OnSoftInputChangedListener,GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Builds the ReleaseDynamicAction tied to this screen; mAction, used below for UploadMoreFiles
     * and AddDynamic, is of this type.
     */
    @Override
    public ReleaseDynamicAction getAction() {
        return new ReleaseDynamicAction(this);
    }

    /**
     * Backing list of the photo grid. An entry whose original path is "add" is the add-photo
     * placeholder and is kept last while fewer than nine photos are chosen, so size() counts it:
     * three photos give size 4.
     */
    private ArrayList<TImage> images = new ArrayList<>();

    private PhotoAdapter photoAdapter;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Pick limit used only when the photo list is empty; otherwise the limit comes from the list
     * size.
     */
    private static final int MaxPhoto = 9;

    /**
     * The only result code onActivityResult handles; any other code, including a cancelled child
     * screen, is ignored.
     */
    private int SELECTTAGRESULT = 200;

    private int SELECTCIRCLERESULT = 201;
    private int screenHeight;
    /**
     * Navigation bar height added to the keyboard height; it is refreshed only when a navigation
     * bar is present.
     */
    private int bottomKeyboardHeight = 0;
    View Vll;
    private boolean isShowDiy = true;

    /**
     * Upload mode passed to AddDynamic: 3 when posting without photos, 2 after the photos have
     * uploaded.
     */
    private int upLoad_Type = 2;
    ViewPager rlDiyExpression;

    MagicIndicator expressionIndicator;
    /**
     * Number of emoji pages built by setImageView; it must be set before the indicator is given
     * its circle count.
     */
    private int pageSize;

    GeocodeSearch geocoderSearch;

    private List<EmojiXBean.EmojiBean> emoji;
    private EmojiXBean emojiXBean;
    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private int emotion_map_type;
    private List<DynamicCircleListBean.ResultBean.CategoryBean> category;
    /**
     * Starts as an empty bean, so setAddDynamic can read a tag id and name before any tag is
     * picked; null values are sent as "".
     */
    private TagBean.ResultBean.ListBean tagBean = new TagBean.ResultBean.ListBean();

    /**
     * Circle chosen on the circle screen or preset by getCircleList; publishing is refused while
     * it is null.
     */
    DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean childCategoryBean;
    private boolean isConentFocus = false;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it.
     */
    private DialogFragment cancelDynamicFragment;

    /**
     * Value taken from the circle list and forwarded unchanged to the circle screen as "param2".
     */
    private String host;
    /**
     * Place picked on the address screen; null means the post is sent with empty place text and
     * coordinates.
     */
    PoiItem poiItem;

    locationInfoBean locationInfoBean;
    /**
     * Limit shown in the character counter; the publish check repeats 500 as a literal, so both
     * must change together.
     */
    private int MaxSize = 500;
    TextView textNum;
    RelativeLayout rlExpression;
    View llBottom;
    ImageView iVDetele;
    ImageView ivPhoto;
    ImageView ivTagSearch;
    TextView tvCircle;
    View rlTag;
    View view2,ivDetele;
    EmojiconEditText eetTitle, eetContent;
    ImageView ivDiyEmjoy;
    RecyclerView rvPhoto;
    TextView tvReleaseDynamic,tvAddress,CircleCategory;

    private Uri imageUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below dereferences the bound views, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Keyboard height changes are delivered to onSoftInputChanged.
        KeyboardUtils.registerSoftInputChangedListener( this,this);
        getImmersionBar().keyboardEnable(true);

        // The grid starts with only the placeholder cell, which shows the counter "0/9".
        TImage image = TImage.of("add", TImage.FromType.CAMERA);
        images.add(image);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Emoji must be loaded before setImageView slices them into pages. setImageView in turn
        // sets pageSize, which the navigator reads on the next lines.
        String str = ResourceUtils.readAssets2String("emoji.json");
        Gson gson = new Gson();
        emojiXBean = gson.fromJson(str, EmojiXBean.class);
        emoji = emojiXBean.getEmoji();

        setImageView(rlDiyExpression);
        CircleNavigator commonNavigator =
                new CircleNavigator(this);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setCircleCount(pageSize);
        commonNavigator.setCircleColor(Color.GRAY);
        // Tapping an indicator circle jumps the pager to that page; ViewPagerHelper.bind below
        // keeps the circles in step when the user swipes.
        commonNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                rlDiyExpression.setCurrentItem(index);
            }
        });
        expressionIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(expressionIndicator, rlDiyExpression);
        mImmersionBar.keyboardEnable(true).init();


        // Emoji are inserted only into the content field (see itemListen), so while the title has
        // focus the emoji button is disabled and an open panel is closed.
        eetTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    ivDiyEmjoy.setClickable(false);
                    if (rlExpression.isShown())
                        rlExpression.setVisibility(View.GONE);
                }
            }
        });
        eetContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivDiyEmjoy.setClickable(true);
                }
            }
        });


        // Three photos per row; the placeholder occupies the next free cell.
        rvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new PhotoAdapter(R.layout.photo_item_layout);

        photoAdapter.setNewData(images);
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                TImage image = (TImage) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_detele_photo:
                        // Removes the tapped photo. The placeholder has its delete icon hidden, so
                        // position is always a photo. When the list was full (nine photos, no
                        // placeholder) the last entry is now a photo, so a placeholder is
                        // appended: nine photos minus one gives eight photos plus the add cell.
                        images.remove(position);
                        if (!images.get(images.size() - 1).getOriginalPath().equals("add")) {
                            addPhoto();
                        }
                        photoAdapter.setNewData(images);
                        break;
                    case R.id.rl_add:

                        // The pick count is 10 minus the list size because the size includes the
                        // placeholder. For example, 3 photos plus the placeholder is 4, which
                        // allows 6 more, for a total of 9.
                        configCompressDynamic(takePhoto);
                        if (images != null && images.size() > 0) {
                            takePhoto.onPickMultiple(10 - images.size());
                        } else {
                            takePhoto.onPickMultiple(MaxPhoto);
                        }
                        break;
                }
                return false;
            }
        });
        locationInfoBean = new locationInfoBean();

        // Updates the counter after every edit, for example "120/500". The counter turns red once
        // the text is longer than MaxSize and returns to grey when it falls back within the limit.
        eetContent.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence seen before the change; afterTextChanged reads its length for
                // the color test.
                temp = s;
            }

            CharSequence temp;
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                textNum.setText(s.length() + "/" + MaxSize);
                selectionStart = eetContent.getSelectionStart();
                selectionEnd = eetContent.getSelectionEnd();


                if (temp.length() > MaxSize) {
                    textNum.setTextColor(getContext().getResources()
                            .getColor(R.color.red));
                    if (selectionStart > selectionEnd) {

                        Toast.makeText(ReleaseDynamicActivity.this, "只能输入" + MaxSize + "个字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    textNum.setTextColor(getContext()
                            .getResources().getColor(R.color.grey_cb));
                }
            }
        });

        // Started last because the location listener writes into locationInfoBean, which is
        // created just above.
        getlocations();

    }

    /**
     * Follows the usual activity dispatch: on a finger-down it calls onUserInteraction, lets the
     * window's views handle the event first, and falls back to onTouchEvent only when no view
     * consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(e)) {
            return true;
        }
        return onTouchEvent(e);
    }

    /**
     * Captures to <external storage>/temp/<current millis>.jpg, creating the folder if needed,
     * then crops. The result arrives in takeSuccess like a gallery pick.
     */
    private void openCamera() {
        configCompressDynamic(takePhoto);
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions2());
    }

    /**
     * Builds four emoji pages of up to 31 entries each. Page i spans indices 31*i to 31*i+31,
     * clipped to the list size, so 100 emoji give 0-30, 31-61, 62-92 and 93-99. The list needs at
     * least 93 entries, or subList throws on the last page's start index.
     */
    private void setImageView(ViewPager viewPager) {
        List<View> viewPagerList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {

            List<EmojiXBean.EmojiBean> emojiBeans = emoji.subList(i * 30 + i,
                    (i + 1) * 30 + i + 1 > emoji.size() ? emoji.size() : (i + 1) * 30 + i + 1);
            // 创建对应的页码GridView
            GridView gridView = (GridView) View.inflate(this, R.layout.item_gridview, null);
            final MyGridViewAdpter gridViewAdapter = new MyGridViewAdpter(getContext(), emojiBeans, this, 10);
            gridView.setAdapter(gridViewAdapter);
            viewPagerList.add(gridView);
        }
        // Always four, because the loop count is fixed.
        pageSize = viewPagerList.size();
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(viewPagerAdapter);
    }

    //获取表情数据  经典表情列表
    private void getEmjoy() {

        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(this);
        int spacing = DisplayUtils.dp2px(this, 12);
        int itemWidth = (screenWidthPixels - spacing * 8) / 7;
        int gvHeight = itemWidth * 3 + spacing * 6;

        GridView gv;
        List<View> views = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();
        for (String emotionName : EmotionUtils.EMOTION_CLASSIC_MAP.keySet()) {
            emotionNames.add(emotionName);

            // 每31个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 31) {
                gv = createEmotionGridView(emotionNames, screenWidthPixels, spacing, itemWidth, gvHeight);
                views.add(gv);
                emotionNames = new ArrayList<>();
            }
        }
    }


    /**
     * Runs only when the keyboard is shown (height > 0). It stretches the spacer Vll to fill what
     * is left above the keyboard and hides the emoji panel. For example, screen 2160 - bottom bar
     * 150 - keyboard 800 - navigation bar 130 + status bar 0 = 1080. A hidden keyboard (height 0)
     * changes nothing, so a panel opened by iv_diy_emjoy stays open.
     */
    @Override
    public void onSoftInputChanged(int height) {

        if (height > 0) {
            if (Utils.hasNavBar(this)) {
                bottomKeyboardHeight = Utils.getBottomKeyboardHeight(this);
            }
            int statusBarHeight = 0;
            String romName = "ro.miui.notch";
            // The status bar height is added back only when getInt reports the property as 1;
            // otherwise it stays 0.
            if (getInt(romName, this) == 1) {
                statusBarHeight = BarUtils.getStatusBarHeight();
                Log.e("whj", statusBarHeight + "");
            }

            screenHeight = ScreenUtils.getScreenHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) Vll.getLayoutParams();
            layoutParams.height = screenHeight - SizeUtils.getMeasuredHeight(llBottom) - height - bottomKeyboardHeight + statusBarHeight;
            Vll.setLayoutParams(layoutParams);
            Vll.setVisibility(View.VISIBLE);
            rlExpression.setVisibility(View.GONE);
        }

    }


    /**
     * Reads an integer system property by calling SystemProperties.getInt(String, int) through
     * reflection, with default 0. The call only happens when isXiaomi() is true; on other devices,
     * or if any reflective step throws, the result is 0. The class object is passed as the
     * receiver, which is ignored because the method is static.
     */
    public static int getInt(String property, Activity context) {
        int ret = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                @SuppressLint("PrivateApi") Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = new String(property);
                params[1] = new Integer(0);
                ret = (int) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }


    //获取手机类型判断是否为小米手机
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }


    /**
     * Seven columns, with vertical spacing twice the horizontal spacing and padding equal to the
     * spacing. The transparent selector hides the press highlight, and the caller fixes the width
     * and height.
     */
    private GridView createEmotionGridView(List<String> emotionNames, int screenWidthPx, int spacing, int itemWidth, int gvHeight) {

        GridView gv = new GridView(getContext());

        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(spacing, spacing, spacing, spacing);
        gv.setHorizontalSpacing(spacing);
        gv.setVerticalSpacing(spacing * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidthPx, gvHeight));
        gv.setAdapter(new EmotionGridViewAdapter(this, emotionNames, itemWidth, emotion_map_type));
        return gv;
    }

    /**
     * Creates the location client on the application context, registers mLocationListener and
     * starts it; the fix arrives in onLocationChanged.
     */
    private void getlocations() {
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //创建并设置AMapLocationClientOption对象
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置场景模式后最新一次定位不会缓存
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否GPS优先
        mLocationOption.setGpsFirst(true);
        //定位结束后是否等待WIFI列表刷新，默认为true，设置为false可以大大提高定位速度
        mLocationOption.setOnceLocationLatest(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Copies the fix into locationInfoBean before the error code is checked, so a failed fix still
     * overwrites the stored fields. setAddDynamic reads only poiItem, so an address shown here is
     * not sent unless the user picks a place.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                //可在其中解析amapLocation获取相应内容。

                locationInfoBean.setProvince(aMapLocation.getProvince());
                locationInfoBean.setCity(aMapLocation.getCity());
                locationInfoBean.setDistrict(aMapLocation.getDistrict());
                locationInfoBean.setStreet(aMapLocation.getStreet());
                locationInfoBean.setAoiName(aMapLocation.getAoiName());
                locationInfoBean.setLatitude(aMapLocation.getLatitude());
                locationInfoBean.setLongitude(aMapLocation.getLongitude());
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    if (TextUtils.isEmpty(aMapLocation.getProvince()) && TextUtils.isEmpty(aMapLocation.getCity())
                            && TextUtils.isEmpty(aMapLocation.getStreet()) && TextUtils.isEmpty(aMapLocation.getAoiName())) {
                        // A successful fix with no province, city, street or area name triggers a
                        // reverse-geocode query within 200 m. Its answer is delivered to
                        // onRegeocodeSearched, and the remove-location button stays hidden
                        // meanwhile.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(locationInfoBean.getLatitude(),
                                +locationInfoBean.getLongitude()), 200, GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                        ivDetele.setVisibility(View.GONE);
                    } else {
                        ivDetele.setVisibility(View.VISIBLE);
                        tvAddress.setText(aMapLocation.getProvince() +aMapLocation.getCity() + aMapLocation.getStreet() + aMapLocation.getAoiName());
                    }


                } else {
                    //定位失败
                    locationInfoBean.setFinishType(0);
                    tvAddress.setText(R.string.location_fail);
                    ivDetele.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Receives every click wired by the view binder and branches on view id. Request codes are 100
     * for tag search (two buttons), 101 for circle and 102 for address; onActivityResult uses them
     * to tell the answers apart.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_tag_search:

                Intent intents = Routers.resolve(getContext(), "SecurityGuard://security/tagsearch");
                startActivityForResult(intents, 100);
                break;

            case R.id.tv_cirlce:

                Intent intentCircle = Routers.resolve(getContext(), "SecurityGuard://security/circleinfo");
                // Both extras come from getCircleList; before it has run they are null.
                intentCircle.putExtra("param", (Serializable) category);
                intentCircle.putExtra("param2", host);
                startActivityForResult(intentCircle, 101);
                break;

            case R.id.tv_release_dynamic://提交数据

                // Checked in order: circle chosen, content not empty, content at most 500
                // characters. The first failure shows a message and stops.
                if (childCategoryBean == null) {
                    Toast.makeText(getContext(), "请选择圈子", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(eetContent.getText().toString())) {
                    Toast.makeText(getContext(), "请输入动态内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (eetContent.getText().toString().length() > 500) {
                    Toast.makeText(getContext(), "动态内容请小于500字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A size of 1 means only the placeholder is left, so the post goes out at once
                // with no files and upload type 3.
                if (images.size() == 1) {
                    upLoad_Type = 3;
                    setAddDynamic("");


                } else if (images.size() > 1) {

                    // Collects the compressed files of the real photos. For example, 2 photos plus
                    // the placeholder give 2 files, and a full list of nine gives all nine.
                    // Borders from an earlier failed upload are cleared first, and the upload's
                    // answer arrives in UploadDynamicDate.
                    List<File> lis = new ArrayList<>();
                    if (images != null) {
                        for (int i = 0; i < images.size(); i++) {
                            // 跳过"添加"占位项
                            if (!images.get(i).getOriginalPath().equals("add"))
                                lis.add(new File(images.get(i).getCompressPath()));

                        }
                        for (int i = 0; i < images.size(); i++) {
                            images.get(i).setShowBorder(false);

                        }

                        mAction.UpLoadMoreFiles(lis);
                    }

                }

                break;
            case R.id.ll_address:

                Intent intents2 = Routers.resolve(getContext(), "SecurityGuard://security/adddynamicaddress");
                startActivityForResult(intents2, 102);
                break;
            case R.id.iv_camcern:
                openCamera();

                break;
            // Same pick-count rule as the grid's add cell: 10 minus the list size, including the
            // placeholder.
            case R.id.iv_photo:
                configCompressDynamic(takePhoto);
                if (images!=null && images.size()>0){
                    takePhoto.onPickMultiple(10 - images.size());
                }else{
                    takePhoto.onPickMultiple(9);
                }

                break;

            case R.id.ll_add_tag:

                Intent intents3 = Routers.resolve(getContext(), "SecurityGuard://security/tagsearch");
                startActivityForResult(intents3, 100);
                break;
            // Shows the emoji panel and hides the keyboard; because onSoftInputChanged ignores
            // height 0, the panel is not closed again.
            case R.id.iv_diy_emjoy:
                rlExpression.setVisibility(View.VISIBLE);
                KeyboardUtils.hideSoftInput(eetContent);
                break;
            // Resets the tag to empty strings, which setAddDynamic sends as they are, and restores
            // the "add tag" label.
            case R.id.iv_delete:
                tagBean.setTag_name("");
                tagBean.setTag_id("");
                CircleCategory.setText(R.string.add_tag);
                break;
            case R.id.ll_circle_address:
                Log.e("", "");
                //拦截上层，去做隐藏操作

                break;
            case R.id.ll_input_function:
                Log.e("", "");
                //拦截上层，去做隐藏操作

                break;
            // Dropping poiItem makes the post carry empty place text and coordinates.
            case R.id.iv_detele:
                tvAddress.setText(getResources().getString(R.string.not_show_location));
                poiItem = null;
                ivDetele.setVisibility(View.GONE);
                break;
            case R.id.tv_cancle:
                showDeteleHistory();
                break;
                default:
                    break;
        }

    }

    /**
     * Asks before leaving. Confirm finishes the activity and then dismisses the dialog; cancel
     * only dismisses. The field is assigned when create() returns, before show(), so it is set by
     * the time either button can be pressed.
     */
    private void showDeteleHistory() {
        cancelDynamicFragment = new CircleDialog.Builder(ReleaseDynamicActivity.this)
                .setText("是否取消此次编辑？")
                .setTextColor(getContext().getResources()
                        .getColor(R.color.text_color333))
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ReleaseDynamicActivity.this.finish();
                        cancelDynamicFragment.dismiss();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDynamicFragment.dismiss();
                    }
                })
                .create();
        cancelDynamicFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch reads data without a null check, so a child screen must return an intent
        // with result code 200.
        if (resultCode == SELECTTAGRESULT) {
            if (requestCode == 100) {
                tagBean = (TagBean.ResultBean.ListBean) data.getSerializableExtra("param");
                CircleCategory.setText(tagBean.getTag_name());
            } else if (requestCode == 101){


                childCategoryBean = (DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean) data.getSerializableExtra("param");
                String circleName = childCategoryBean.getName();
                tvCircle.setText(circleName);

            }else if (requestCode == 102){

                // The address screen marks a real choice with "param2" = 200. A missing extra
                // (default -200) or any other value clears the place, and the text becomes the
                // fixed no-location label.
                if(data.getIntExtra("param2",-200)==200) {
                    poiItem = data.getParcelableExtra("param");
                }else{
                    poiItem=null;
                }
                if(poiItem!=null){
                    ivDetele.setVisibility(View.VISIBLE);
                }else{
                    ivDetele.setVisibility(View.GONE);
                }

                String address = poiItem==null?"不显示位置":poiItem.getCityName() + poiItem.getTitle();
                tvAddress.setText(address);

            }





        }
    }


    /**
     * New photos go in at index 0 so the placeholder stays last. Ten entries means nine photos
     * plus the placeholder, so the placeholder is dropped. For example, 3 photos plus the add cell
     * plus 6 picks makes 10, leaving 9 photos. Otherwise a missing placeholder is appended again.
     */
    @Override
    public void takeSuccess(final TResult result) {
        if (images != null) {
            images.addAll(0, result.getImages());
        }

        if (images.size() == 10) {
            images.remove(images.size() - 1);
        } else {
            if (!images.get(images.size() - 1).getOriginalPath().equals("add")) {
                addPhoto();
            }
        }

        photoAdapter.setNewData(images);
    }

    /**
     * A failed or cancelled pick leaves the photo list unchanged.
     */
    @Override
    public void takeFail(final TResult result, final String msg) {
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Callers check the last entry first, so at most one placeholder is added and it stays at the
     * end.
     */
    private void addPhoto() {
        TImage image = TImage.of("add", TImage.FromType.CAMERA);
        images.add(image);
    }


    /**
     * Inner class so convert can read the activity's images list for the counter.
     */
    public class PhotoAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {

        public PhotoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TImage item) {

            int layoutPosition = helper.getLayoutPosition();
            ImageView ivPhoto = helper.getView(R.id.iv_photo);
            ImageView ivDetelePhoto = helper.getView(R.id.iv_detele_photo);
            RelativeLayout rlPhoto = helper.getView(R.id.rl_photo);
            RelativeLayout rlAdd = helper.getView(R.id.rl_add);
            TextView tvNumber = helper.getView(R.id.tv_number);
            // The placeholder cell shows the add layout and the counter "photos chosen/9"; with 4
            // entries it shows "3/9".
            if (item.getOriginalPath().equals("add")) {
                rlPhoto.setVisibility(View.GONE);
                rlAdd.setVisibility(View.VISIBLE);
                ivDetelePhoto.setVisibility(View.GONE);
                tvNumber.setText(images.size() - 1 + "/" + 9);
                ivPhoto.setImageResource(R.drawable.icon_add_photo_cream);
            } else {
                rlPhoto.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
                ivDetelePhoto.setVisibility(View.VISIBLE);

                // Real photos load from the compressed path, centre-cropped and then rounded, with
                // a fallback image on load errors.
                Glide.with(mContext).
                        load(item.getCompressPath()).
                        transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                        .error(R.drawable.loading_bg).
                        into(ivPhoto);


            }

            // A red border marks a photo the server reported as failed (set in UploadDynamicDate);
            // otherwise the background is removed.
            if (item.isShowBorder()) {
                rlPhoto.setBackgroundResource(R.drawable.red_border);
            } else {
                rlPhoto.setBackgroundResource(0);

            }
            // These child clicks go to the OnItemChildClickListener set in onCreate.
            helper.addOnClickListener(R.id.iv_detele_photo)
                    .addOnClickListener(R.id.rl_add);
        }

    }


    /**
     * Stores host and category for the circle screen. If the server returns a non-empty
     * preselected c_cid, a circle bean is built from it so publishing works without opening the
     * circle screen. Integer.valueOf throws on non-numeric ids.
     */
    public void getCircleList(DynamicCircleListBean.ResultBean dynamicCircleList) {
        host = dynamicCircleList.getHost();
        category = dynamicCircleList.getCategory();
        DynamicCircleListBean.ResultBean.SelectedCategoryBean selectedCategory = dynamicCircleList.getSelected_category();
        if (!TextUtils.isEmpty(selectedCategory.getC_cid())) {


            childCategoryBean = new DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean();

            childCategoryBean.setC_cid(Integer.valueOf(selectedCategory.getC_cid()));
            childCategoryBean.setName(selectedCategory.getName());
            childCategoryBean.setP_cid(Integer.valueOf(selectedCategory.getP_cid()));
            tvCircle.setText(selectedCategory.getName());

        }

    }

    @Override
    public void itemListen(EmojiXBean.EmojiBean emoji) {
        // Type -1 is the delete key: a key-down DEL removes the character before the cursor.
        if (emoji.getType() == -1) {
            eetContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // Inserts the emoji code at the cursor, turns codes into image spans 1.3 times the
            // text size (40 px text gives 52 px), replaces the whole text and moves the cursor
            // past the insert. The cast to int happens before * 13 / 10, so the arithmetic is
            // integer.
            StringBuilder sb = new StringBuilder(eetContent.getText().toString());
            String text = emoji.getCode();
            int index = eetContent.getSelectionStart();
            sb.insert(index, text);
            SpannableString spannableString = new SpannableString(sb);
            spannableString = Utils.getImageString(getContext(), spannableString, (int) eetContent.getTextSize() * 13 / 10);

            eetContent.setText(spannableString);
            eetContent.setSelection(index + text.length());

        }
    }

    /**
     * If any file failed, each photo whose compressed path contains the returned source name after
     * its first character gets a red border, the grid refreshes and nothing is posted, so the user
     * can remove those photos and publish again. If none failed, the success list is serialized to
     * JSON and posted with upload type 2.
     */
    public void UploadDynamicDate(UploadMoreFileBean.ResultBean resultBean) {

        String fileStr;
        if (resultBean.getError_file().size() > 0) {
            List<UploadMoreFileBean.ResultBean.SuccessFileBean> error_file = resultBean.getError_file();
            for (int i = 0; i < error_file.size(); i++) {

                for (int j = 0; j < images.size(); j++) {
                    if (images.get(j).getCompressPath().indexOf(error_file.get(i).getSource()) > 0) {
                        images.get(j).setShowBorder(true);
                    }
                }


            }
            photoAdapter.notifyDataSetChanged();
            return;

        } else {
            List<UploadMoreFileBean.ResultBean.SuccessFileBean> success_file = resultBean.getSuccess_file();
            Gson g = new Gson();
            String s = g.toJson(success_file);
            fileStr = s;
            upLoad_Type = 2;
            setAddDynamic(fileStr);

        }


    }


    /**
     * Maps the form onto AddDynamic's arguments: content, parent and child circle ids as strings,
     * upload type, title, place text (city + title), and the place coordinates as
     * LatLonPoint.toString(). It then passes the tag id and tag name (empty when missing), the
     * file JSON and null. childCategoryBean must be non-null, which the publish checks ensure.
     */
    private void setAddDynamic(String fileStr) {
        mAction.AddDynamic(eetContent.getText().toString(), "" + childCategoryBean.getP_cid(), "" + childCategoryBean.getC_cid(),
                upLoad_Type, eetTitle.getText().toString(), poiItem == null ? "" :
                        poiItem.getCityName() + poiItem.getTitle(), poiItem == null ? "" : poiItem.getLatLonPoint().toString(), tagBean.getTag_id() == null ? "" :
                        tagBean.getTag_id(), tagBean.getTag_name() !=null ?tagBean.getTag_name():"", fileStr,null  );
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Code 1000 is treated as success: the first address's province, city and district are shown,
     * and an empty list leaves the text unchanged. Any other code shows the failure text.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        if (i == 1000) {
            List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
            if (addressList.size()>0){
                GeocodeAddress geocodeAddress=addressList.get(0);
                tvAddress.setText(geocodeAddress.getProvince()+geocodeAddress.getCity()+geocodeAddress.getDistrict());
            }
        }else{
            tvAddress.setText(R.string.location_fail);
        }
    }

    /**
     * Layout whose views the generated binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    public int getTitleRes() {
        return R.string.release_dynamic;
    }

}
