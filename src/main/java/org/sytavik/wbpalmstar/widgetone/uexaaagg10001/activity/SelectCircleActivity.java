/*
 * Shows a vertical list of categories passed in through the launching intent. Each row holds its
 * own vertical list of child categories, and each child shows a rounded image and a name. The
 * outer adapter builds a fresh inner adapter for every row it binds. Tapping a child's rl_item
 * returns that child under "param" with result code 200 and closes the activity. Image URLs are
 * built from the activity's host field, which comes from the intent and is read by the inner
 * adapter.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

import butterknife.Bind;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.XCFlowLayout;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.DynamicCircleListBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

/**
 * 选择圈子
 */
public class SelectCircleActivity extends BaseActivity {

    /**
     * The view binder's bind sets this field, and its unbind sets it back to null.
     */
    @Bind(R.id.rv_tab_list)
    RecyclerView rvTabList;

    private DynamicTagAdapter dynamicTagAdapter;

    private List<DynamicCircleListBean.ResultBean.CategoryBean> categoryBeans;

    /**
     * Prefix joined directly to each child's image path; it stays null when the intent has no
     * "param2" extra.
     */
    private String host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the serialized "param" extra, so the launching side must put a List of
        // CategoryBean there.
        categoryBeans = (List<DynamicCircleListBean.ResultBean.CategoryBean>) (getIntent().getSerializableExtra("param"));

        host = getIntent().getStringExtra("param2");
        dynamicTagAdapter = new DynamicTagAdapter(R.layout.circle_name_item, categoryBeans);

        rvTabList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        rvTabList.setAdapter(dynamicTagAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_circle;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_circle;
    }


    /**
     * Inner, non-static class, so its listeners can call the activity's setResult and finish
     * directly.
     */
    public class DynamicTagAdapter extends BaseQuickAdapter<DynamicCircleListBean.ResultBean.CategoryBean, BaseViewHolder> {

        public DynamicTagAdapter(int layoutResId, @Nullable List<DynamicCircleListBean.ResultBean.CategoryBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, DynamicCircleListBean.ResultBean.CategoryBean item) {
            helper.setText(R.id.tv_name, item.getName());
            RecyclerView flowlayout = helper.getView(R.id.flowlayout_theme);

            // Rows are recycled, so a category without children must drop the adapter an earlier
            // row left on this view; otherwise that row's children would still show here.
            if (item.getChild_category() == null || item.getChild_category().size() == 0) {
                flowlayout.setAdapter(null);
                return;
            }

            // A new inner adapter and layout manager are created every time a row is bound; none
            // are reused across rows.
            CirlceItemAdapter circleItemAdapter = new CirlceItemAdapter(R.layout.child_circle_item_layout);
            flowlayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            flowlayout.setAdapter(circleItemAdapter);
            circleItemAdapter.setNewData(item.getChild_category());
            // Receives taps on the views registered with addOnClickListener in the inner convert,
            // which here is only rl_item.
            circleItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // position indexes the inner adapter's data, which is this category's child
                    // list, not the outer category list.
                    DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean childCategoryBean = (DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.rl_item:

                            Intent intent = new Intent();
                            intent.putExtra("param", childCategoryBean);
                            // The caller reads the chosen ChildCategoryBean back from the "param"
                            // extra of this result.
                            setResult(200, intent);
                            finish();
                            break;
                    }
                    return false;
                }
            });
        }

        public class CirlceItemAdapter extends BaseQuickAdapter<DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean, BaseViewHolder> {

            public CirlceItemAdapter(int layoutResId) {
                super(layoutResId);
            }


            @Override
            protected void convert(BaseViewHolder helper, final DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean item) {
                ImageView imageView = helper.getView(R.id.cirlce_image);
                // The host and image path are joined with no separator. A null host loads an empty
                // string instead, so the error drawable is shown.
                Glide.with(getContext()).load(host == null ? "" : host + item.getImage_path())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 5))
                        .error(R.drawable.loading_bg).into(imageView);

                helper.setText(R.id.tv_circle_content, item.getName());
                // Registers rl_item so its taps reach the onItemChildClick listener set in the
                // outer convert.
                helper.addOnClickListener(R.id.rl_item);
            }
        }

        /***
         * 初始化子圈
         */
        private void InitChildrenCircle(final List<DynamicCircleListBean.ResultBean.CategoryBean.ChildCategoryBean> child_category, XCFlowLayout flowLayout) {
            // Removes the views from any earlier call so that calling again does not add duplicate
            // children.
            flowLayout.removeAllViews();
            flowLayout.setAttr(20, 5, 20, 10);
            for (int i = 0; i < child_category.size(); i++) {
                TextView textView = new TextView(mContext);
                // The index tag lets the click handler find its child; for example, the third
                // TextView has tag 2 and selects child_category.get(2).
                textView.setTag(i);
                textView.setText(child_category.get(i).getName());
                textView.setBackgroundResource(R.drawable.grey_circle_bg);
                textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_color333, mContext.getTheme()));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Unboxes the Integer tag set above; the child is returned under "param"
                        // with result code 200, the same as a list tap.
                        int tag = (int) v.getTag();
                        intent.putExtra("param", (Serializable) child_category.get(tag));
                        setResult(200, intent);
                        finish();
                    }
                });
                flowLayout.addView(textView);
            }
        }
    }


}
