/*
 * Shows the security icons from VipLevelUtil.ICONS_SECURITY in a three-column grid and highlights
 * the tapped one. On confirm it hands that icon's index to the listener given to newInstance and
 * pops itself off the back stack. The chosen index lives in clickPosition, which both the
 * adapter's convert and the click handlers read.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

/**
 * 选择图标
 */
public class SelectionIconFragment extends BaseFragment implements View.OnClickListener {
    private List<Integer> entries = new ArrayList<>();
    private ISecurityConstruct.ISelectionListener listener;
    /**
     * Starts at 0, so the first icon is highlighted and is returned if the user confirms without
     * tapping.
     */
    private int clickPosition = 0;

    public static SelectionIconFragment newInstance(ISecurityConstruct.ISelectionListener listener) {
        SelectionIconFragment fragment = new SelectionIconFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_selection_icon);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        RecyclerView mRv = (RecyclerView) view.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(layoutManager);
        // The adapter is backed by entries directly, so filling that list and notifying is enough
        // to show the icons.
        BaseQuickAdapter<Integer, BaseViewHolder> mAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.device_item_singe_image, entries) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                helper.addOnClickListener(R.id.rl_root);
                // Each item is an icon resource id set as the image of rl_root. The background of
                // 0 in the other branch clears a highlight left on a recycled view.
                helper.setImageResource(R.id.rl_root, item);
                if (clickPosition == helper.getAdapterPosition()) {
                    helper.setBackgroundRes(R.id.rl_root, R.drawable.device_shape_selection_icon);
                } else {
                    helper.setBackgroundRes(R.id.rl_root, 0);
                }
            }
        };

        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_root) {
                    if (position >= 0 && position < entries.size()) {
                        clickPosition = position;
                        // A full refresh is needed so that the previously highlighted cell is
                        // rebound without its background.
                        mAdapter.notifyDataSetChanged();
                    }

                    return true;
                }
                return false;
            }
        });
        // The list is filled only after the adapter is bound; the notify call below is what makes
        // the grid show it.
        entries.addAll(Arrays.asList(VipLevelUtil.ICONS_SECURITY));
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_selection_icon;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the confirm tap does nothing and the screen stays open.
        if (listener != null) {
            listener.onSelectionIconListener(clickPosition);
            getFragmentManager().popBackStack();
        }
    }
}
