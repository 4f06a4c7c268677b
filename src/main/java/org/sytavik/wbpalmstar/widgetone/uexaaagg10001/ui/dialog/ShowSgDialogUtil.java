/*
 * Static helpers that build and show dialogs through a FragmentManager. One fills SgDeleteDialog
 * with a titled RecyclerView table of growth-value items. Two open EduPictureDetailFragment for a
 * picture object or a user. One shows a single-button alert.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.model.entity.User;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.VipGradeTableAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.EduPictureDetailFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.GrowthValueItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.SpaceItemDecoration;

/**
 * Sg文案弹窗相关操作
 */

public class ShowSgDialogUtil {

    /**
     * Inflates the table layout, sets the title, and binds a VipGradeTableAdapter with the items,
     * the grade and the style. The table is handed to the dialog as its content view before the
     * dialog is shown.
     */
    public static void showSgDeleteDialog(Context context,
                                          List<GrowthValueItem> growthValueItems,
                                          long vipGrade,
                                          FragmentManager fragmentManager,
                                          int showStyle,
                                          String title) {
        SgDeleteDialog sgDeleteDialog = new SgDeleteDialog();
        LayoutInflater inflater      = LayoutInflater.from(context);
        // Inflated with no parent, so the view carries no layout parameters from a root until the
        // dialog adds it.
        View           view          = inflater.inflate(R.layout.account_dailog_vip_grade, null, false);
        sgDeleteDialog.setContentView(view);
        TextView reminder = (TextView) view.findViewById(R.id.tv_title);
        reminder.setText(title);
        RecyclerView rvVipTable = (RecyclerView) view.findViewById(R.id.recycler_view);
        rvVipTable.setLayoutManager(new LinearLayoutManager(context));
        rvVipTable.setAdapter(new VipGradeTableAdapter(context, growthValueItems, vipGrade, showStyle));
        // The obtain and login styles get spacing 45, and every other style gets 15. The last
        // argument is the last item index, so three items pass 2 and an empty list passes -1.
        if (showStyle == VipGradeTableAdapter.TAG_GROWTH_OBTAIN || showStyle == VipGradeTableAdapter.TAG_GROWTH_LOGIN) {
            rvVipTable.addItemDecoration(new SpaceItemDecoration(0, 45, growthValueItems.size() - 1));
        } else {
            rvVipTable.addItemDecoration(new SpaceItemDecoration(0, 15, growthValueItems.size() - 1));
        }

        // Shown with no tag.
        sgDeleteDialog.show(fragmentManager, null);
    }

    public static void showBigPhoto(Object url, FragmentManager fragmentManager) {
        // A null url shows nothing; otherwise the viewer is shown with an empty tag.
        if (url != null) {
            EduPictureDetailFragment.getInstance(url).show(fragmentManager, "");
        }
    }

    public static void showSgAlertDialog(String message, String title, FragmentManager fragmentManager) {
        SgDialog sgAlertDialog = SgAlertDialog.newInstance(message);
        // Hides cancel, leaving only the ensure button. The title and ensure text are both set to
        // size 18, with a bold title.
        sgAlertDialog.setCancelVisible(false);
        sgAlertDialog.setTitle(title);
        sgAlertDialog.setBoldTitle(true);
        sgAlertDialog.setEnsureTextSize(18);
        sgAlertDialog.setTitleTextSize(18);
        // These calls take color resource ids, not resolved colors.
        sgAlertDialog.setEnsureBackgroundColor(R.color.white);
        sgAlertDialog.setEnsureTextColor(R.color.libColorPrimaryOther);
        sgAlertDialog.show(fragmentManager, null);
    }

    public static void showBigPhotoUser(User user, FragmentManager fragmentManager) {
        // A null user shows nothing.
        if (user != null) {
            EduPictureDetailFragment.getInstance(user).show(fragmentManager, "");
        }
    }
}
