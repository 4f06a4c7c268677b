/*
 * Builds and shows a bottom-anchored, full-width list dialog of caller-supplied text rows plus a
 * separate cancel row. A caller constructs it with a Context and calls builder() to inflate the
 * layout and create the Dialog. The caller then chains setters and addSheetItem calls and finishes
 * with show(). Items only queue in sheetItemList until show(), which turns each one into a
 * clickable row inside the scrolling container. A row click passes its 1-based position to its
 * listener and then dismisses the dialog. SheetItemColor maps each item to a text color; THEME is
 * resolved from the current theme's colorPrimary.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * IOS 风格ActionSheetDialog
 */

public class SgActionSheetDialog {
    /**
     * Used for inflation, string lookups and color resolution; SheetItemColor.getColor also reads
     * its theme.
     */
    private Context context;
    /**
     * Created in builder(); every method that touches it, including show(), needs builder() to
     * have run first.
     */
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    /**
     * Its layout params are cast to LinearLayout.LayoutParams when the height is capped, so its
     * parent in the layout must be a LinearLayout.
     */
    private ScrollView sLayout_content;
    /**
     * setSheetItems appends one row view per item here, in list order.
     */
    private ViewGroup lLayout_content;
    private boolean showTitle = false;
    /**
     * Stays null until the first addSheetItem call; setSheetItems treats null and empty the same
     * way.
     */
    private List<SheetItem> sheetItemList;
    /**
     * Read for the dialog's minimum width and for the half-height cap on long lists.
     */
    private Display display;

    public SgActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the views and creates the Dialog. It must be called before
     * setTitle, setCancelable, setCanceledOnTouchOutside, setCancel and show, because they all use
     * what is assigned here.
     */
    public SgActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_actionsheet2, null, false);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件

        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (ViewGroup) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);

        // Default cancel behaviour only dismisses; setCancel replaces this listener.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // BOTTOM|LEFT gravity with x and y offsets of zero pins the window to the bottom-left
        // corner. The minimum width set above, equal to the display width, stretches it across the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Shows and fills the title view; without this call the title keeps whatever visibility the
     * layout gives it.
     */
    public SgActionSheetDialog setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public SgActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SgActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色，设置null则默认黑色
     * @param listener
     * @return
     */
    public SgActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                            OnSheetItemClickListener listener){
        // Items keep insertion order, which becomes both the row order and the index reported to
        // listeners.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Items added without a color use THEME, not the BLACK fallback that a null color gets.
     */
    public SgActionSheetDialog addSheetItem(String strItem, OnSheetItemClickListener listener) {
         return addSheetItem(strItem, SheetItemColor.THEME, listener);
    }

    public SgActionSheetDialog addSheetItem(int resItem, OnSheetItemClickListener listener) {
         return addSheetItem(resItem, SheetItemColor.THEME, listener);
    }


    /**
     * @param resItem  条目名称
     * @param color    条目字体颜色，设置null则默认黑色
     * @param listener
     * @return
     */
    public SgActionSheetDialog addSheetItem(int resItem, SheetItemColor color,
                                            OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        // The string resource is resolved immediately, using the Context passed to the
        // constructor.
        sheetItemList.add(new SheetItem(context.getString(resItem), color, listener));
        return this;
    }


    // 动态添加条目
    private void setSheetItems() {
        // With no queued items, no rows are added.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }


        int size = sheetItemList.size();

        // From seven items up, the ScrollView gets a fixed height of half the display height, so
        // longer lists scroll inside it. For example, a 1920 px tall display gives a 960 px
        // height.
        if(size >= 7){ // 条目较多时将ScrollView 的高度限制为屏幕一半

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
                    .getLayoutParams();

            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);

        }


        // 循环添加条目
        int textColor = ResourcesCompat.getColor(context.getResources(), R.color.grey, context.getTheme());
        // The loop runs from 1 to size so that the captured index is 1-based: the first item
        // reports 1 and the last reports size. textColor above is the grey used for the row's
        // content colors.
        for (int i = 1; i <= size; i++) {
            final SheetItem item = sheetItemList.get(i - 1);
            String strItem = item.name;
            final SheetItemColor color = item.color;
            final OnSheetItemClickListener listener = item.itemClickListener;

            final int index = i;

            com.lanlerio.library.ui.widget.TextView textView = new com.lanlerio.library.ui.widget.TextView(context);

            textView.setText(strItem);

            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            // A null color falls back to BLACK; the same resolved color is passed in all four
            // slots of the library TextView's setTextColor.
            if (color== null) {
                int finalColor = SheetItemColor.BLACK.getColor(context);
                textView.setTextColor(finalColor,finalColor,finalColor,finalColor);
            }else {
                int finalColor = color.getColor(context);
                textView.setTextColor(finalColor, finalColor, finalColor, finalColor);

            }


            textView.setRadius(0);
            // White goes in the first slot and the grey read before the loop in the other three.
            textView.setContentColors(Color.WHITE, textColor,textColor,textColor);



            // 高度
            int height = (int) (52 * context.getResources().getDisplayMetrics().density + 0.5f);
            // Row height is 52 dp rounded to pixels. At density 2.0, 52 * 2.0 + 0.5 = 104.5, which
            // truncates to 104 px; at density 1.5 the sum is 78.5, giving 78 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);

            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener, if any, runs before the dismiss; a row with a null listener
                    // still dismisses.
                    if (listener != null) listener.onClick(index);
                    dialog.dismiss();
                }
            });

            lLayout_content.addView(textView);

        }
    }

    /**
     * Replaces the default cancel handler set in builder(). The listener receives the clicked
     * view's id, not an item index.
     */
    public SgActionSheetDialog setCancel(String text, final OnSheetItemClickListener listener) {
        txt_cancel.setText(text);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v.getId());
                dialog.dismiss();
            }
        });

        return this;
    }

    public SgActionSheetDialog setCancel(int text, final OnSheetItemClickListener listener) {
        return setCancel(context.getString(text), listener);
    }

    /**
     * Rows are built from the queued items right before the Dialog is shown.
     */
    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based item position for a sheet row, or the cancel view's id for the
         * cancel row.
         */
        public void onClick(int which);
    }

    public class SheetItem {
        String name;
        /**
         * item字体颜色
         */
        SheetItemColor color;

        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * item字体颜色
     */
    public enum SheetItemColor {
        /**
         * Each constant holds a color literal that getColor passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E"), THEME("#FF7C06"), BLACK("#000000");

        SheetItemColor(String name) {
            this.name = name;
        }

        private String name;

        public int getColor(Context context){
            int color;
            // THEME 取主题的 colorPrimary，取不到时使用默认值
            if(SheetItemColor.THEME == this) {
                TypedValue typedValue = new TypedValue();

                try {
                    // Below API 21 the platform colorPrimary attribute is not used. An exception
                    // is thrown to jump straight to the fallback in the catch block.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
                        color = typedValue.data;

                    }else {
                        throw new RuntimeException("SDK_INT less than LOLLIPOP");
                    }

                } catch (Exception e) {
                    try {
                        // The fallback looks up an app-defined attribute named colorPrimary by
                        // name. getIdentifier returns 0 when none exists; that case is turned into
                        // an exception so the enum's own color string is used instead.
                        int colorPrimaryId = context.getResources().getIdentifier("colorPrimary","attr", context.getPackageName());
                        if (colorPrimaryId == 0) {
                            throw new RuntimeException("colorPrimary not found");
                        }
                        context.getTheme().resolveAttribute(colorPrimaryId, typedValue, true);
                        color = typedValue.data;
                    } catch (Exception e2) {
                        color = Color.parseColor(name);
                    }
                }
            }else {
                color = Color.parseColor(name);
            }

            return color;
        }
    }


}
