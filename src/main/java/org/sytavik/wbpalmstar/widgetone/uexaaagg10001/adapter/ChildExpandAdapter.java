/*
 * Feeds an expandable list of teaching categories: each group is a Category labelled by its type
 * field, and each child row is an array of EducationInfo entries shown as four side-by-side cells.
 * Both view methods reuse convertView through a holder kept in its tag, so every bind must reset
 * all the state a cell shows. Each cell gets its title and an image loaded through Glide from a
 * URL that SecuritySDK builds with the current device id from the listener. Each cell also gets a
 * click handler that hands the entry back to the listener. The category list is held as passed in,
 * so changes to it appear once the list redraws.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.EducationInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Category;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class ChildExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Receives cell clicks and supplies the device whose id goes into every image URL, so it must
     * be non-null and return a device before any child row binds.
     */
    private ChildAdapterListener mListener;
    private List<Category> parentItemList;
    private LayoutInflater inflater;
    /**
     * One Glide request manager for the context, reused for every cell image.
     */
    private RequestManager mRequestManager;

    public ChildExpandAdapter(Context context, ChildAdapterListener listener,
                              List<Category> parentItemList) {
        this.mListener = listener;
        this.parentItemList = parentItemList;
        this.inflater = LayoutInflater.from(context);
        mRequestManager = Glide.with(context);
    }

    @Override
    public int getGroupCount() {
        return parentItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the category's child list; each child there is one row of up
        // to four cells, not one cell.
        return parentItemList.get(groupPosition).getChildItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentItemList.get(groupPosition).getChildItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; a child id repeats across groups, which fits only because
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder;
        // A fresh view is inflated and its subviews looked up once; a recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teach_category, parent, false);
            viewHolder = new ParentViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
        }

        Category category = (Category) getGroup(groupPosition);

        viewHolder.label.setText(category.type);

        // The arrow is set in both branches because a recycled header may still show the other
        // state.
        if (isExpanded) {
            viewHolder.icon.setImageResource(R.drawable.ic_keyboard_arrow_down_theme_24dp);
        } else {
            viewHolder.icon.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_24dp);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        ChildViewHolder holder;

        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_teach, parent, false);

            holder = new ChildViewHolder();
            holder.item = convertView.findViewById(R.id.item_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.label = (TextView) convertView.findViewById(R.id.item_label);

            holder.item2 = convertView.findViewById(R.id.item_item2);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.item_icon2);
            holder.label2 = (TextView) convertView.findViewById(R.id.item_label2);

            holder.item3 = convertView.findViewById(R.id.item_item3);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.item_icon3);
            holder.label3 = (TextView) convertView.findViewById(R.id.item_label3);

            holder.item4 = convertView.findViewById(R.id.item_item4);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.item_icon4);
            holder.label4 = (TextView) convertView.findViewById(R.id.item_label4);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Each child is cast to an EducationInfo array that must hold at least four entries; a
        // null entry yields an empty cell.
        EducationInfoResponse.EducationInfo[] educationInfos = ((EducationInfoResponse.EducationInfo[]) getChild(groupPosition, childPosition));

        parseItem(holder.item, holder.icon, holder.label,
                educationInfos[0]);
        parseItem(holder.item2, holder.icon2, holder.label2,
                educationInfos[1]);
        parseItem(holder.item3, holder.icon3, holder.label3,
                educationInfos[2]);
        parseItem(holder.item4, holder.icon4, holder.label4,
                educationInfos[3]);

        return convertView;
    }

    private void parseItem(View view, ImageView iconView, TextView labelView,
                           final EducationInfoResponse.EducationInfo item) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so the other cells stay in
        // their columns.
        if (item == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            labelView.setText(item.title);

            // The error drawable stands in when the load fails; DiskCacheStrategy.SOURCE keeps the
            // downloaded source data on disk, and memory caching stays on.
            mRequestManager
                    .load(SecuritySDK.
                            getTeachImg(item.url, mListener.getDevice().getDid()))
                    .asBitmap()
                    .error(R.drawable.ic_default_teach)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iconView);

            // The handler is registered on every bind so a recycled cell reports the entry it now
            // shows, not the one it showed before.
            RxViewUtils.registerOnClickListener(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(item);
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; clicks reach the listener only through the cell handlers
        // set in parseItem.
        return false;
    }


    private class ParentViewHolder {
        ImageView icon;
        TextView label;
    }

    /**
     * Holds the container, icon and label for each of the four cells in a row, filled once per
     * inflated view.
     */
    private class ChildViewHolder {
        View item;
        ImageView icon;
        TextView label;

        View item2;
        ImageView icon2;
        TextView label2;

        View item3;
        ImageView icon3;
        TextView label3;

        View item4;
        ImageView icon4;
        TextView label4;
    }

    public interface ChildAdapterListener {
        void onItemClicked(EducationInfoResponse.EducationInfo item);
        void onItemClicked(int id);
        /**
         * The returned device's did is passed to SecuritySDK.getTeachImg for every cell image.
         */
        Device getDevice();
    }


}
