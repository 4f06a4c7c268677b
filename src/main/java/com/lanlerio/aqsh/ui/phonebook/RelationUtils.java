/*
 * Offers a grid of relation icons in a dialog and hands the chosen relation type to a callback
 * when the confirm button is pressed. showRelationPick sets the initial type and the callback on a
 * new RelationFragment, then shows it. mRelationType holds the current pick: icon taps change it,
 * the adapter's convert reads it to highlight the matching cell, and the confirm listener reports
 * it.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation.Relation;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

public class RelationUtils {

    // 显示关系选择对话框
    public static void showRelationPick(FragmentManager fragmentManager,
                                        int selected,
                                        OnRelationSelectedCallback callback) {
        // The setters run before show, so the initial type and callback are in place when
        // onViewCreated builds the grid; setRelationType copes with the adapter not existing yet.
        RelationFragment dialog = new RelationFragment();
        dialog.setRelationType(selected)
                .setOnRelationTypeSelected(callback)
                .show(fragmentManager, null);

    }

    /**
     * 标签选择dialog
     */
    public static class RelationFragment extends SgDialog {

        /**
         * Stays null unless set, in which case confirming reports nothing.
         */
        OnRelationSelectedCallback callback;
        /**
         * Fixed set of 15 entries; grid positions are list indexes, not relation types, so
         * position 12 holds type 14 and position 14 holds type 13.
         */
        private final List<Relation> ITEMS = new ArrayList<>(13);
        private BaseQuickAdapter<Relation, BaseViewHolder> mAdapter;
        /**
         * Cell highlighted when no other type has been set.
         */
        private int mRelationType = Relation.TYPE_OTHER;

        public RelationFragment() {
            setCancelVisible(false);
            setIconClose(R.drawable.dialog_ic_close2);
            setCloseVisible(true);
            setTitleTextSize(18);
            setLayout(R.layout.layout_recycler_view);
            setEnsureTextColor(R.color.themeTextColor2);


            ITEMS.clear();
            ITEMS.add(Relation.newInstance(1));
            ITEMS.add(Relation.newInstance(2));
            ITEMS.add(Relation.newInstance(3));
            ITEMS.add(Relation.newInstance(4));
            ITEMS.add(Relation.newInstance(5));
            ITEMS.add(Relation.newInstance(6));
            ITEMS.add(Relation.newInstance(7));
            ITEMS.add(Relation.newInstance(8));
            ITEMS.add(Relation.newInstance(9));
            ITEMS.add(Relation.newInstance(10));
            ITEMS.add(Relation.newInstance(11));
            ITEMS.add(Relation.newInstance(12));
            ITEMS.add(Relation.newInstance(14));
            ITEMS.add(Relation.newInstance(15));
            // Type 13 is built directly with the other icon and label and placed last in the grid.
            ITEMS.add(new Relation(13, R.drawable.phone_book_icon_role_other, R.string.other));
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setTitle(getString(R.string.relation_pick));
            setEnsureText(R.string.save);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // Four columns, so the 15 entries fill three full rows and a last row of three.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            mAdapter = new BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.item_device_header, ITEMS) {
                @Override
                protected void convert(BaseViewHolder helper, Relation item) {
                    // Only the entry whose type equals mRelationType gets a selected label and a
                    // fully opaque icon; every other icon is drawn at 0.4 alpha. Only the icon is
                    // registered for child clicks, so tapping the label does nothing.
                    helper.setText(R.id.label, item.label)
                            .setImageResource(com.lanlerio.map.R.id.icon, item.icon)
                            .setSelected(R.id.label, item.type == mRelationType)
                            .addOnClickListener(com.lanlerio.map.R.id.icon);
                    if (item.type == mRelationType) {
                        helper.getView(com.lanlerio.map.R.id.icon).setAlpha(1);
                    } else {
                        helper.getView(com.lanlerio.map.R.id.icon).setAlpha(0.4f);
                    }
                }
            };
            // 设置监听
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Full refresh re-runs convert on every cell, which clears the old highlight
                    // as well as drawing the new one; positions outside the list are ignored but
                    // the click is still consumed.
                    if (view.getId() == com.lanlerio.map.R.id.icon) {
                        if (position >= 0 && position < ITEMS.size()) {
                            Relation relation = ITEMS.get(position);
                            mRelationType = relation.type;
                            mAdapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                    return false;
                }
            });

            recyclerView.setAdapter(mAdapter);
            // 回调
            setSureClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onRelationTypeSelected(mRelationType);
                    }
                }
            });
        }

        /**
         * Can be called before or after the view exists; afterwards it redraws the grid to move
         * the highlight.
         */
        public RelationFragment setRelationType(int relationType) {
            mRelationType = relationType;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            return this;
        }

        public RelationFragment setOnRelationTypeSelected(OnRelationSelectedCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * 标签选择 回调
     */
    public interface OnRelationSelectedCallback {
        void onRelationTypeSelected(int relationType);
    }

}
