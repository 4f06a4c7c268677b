/*
 * Shows one chat message's image in a transparent dialog almost as wide as the screen and closes
 * when tapped. getInstance stores the message. onCreateView inflates and binds the view, onStart
 * sets the window width, and onResume loads the image with Glide from the message's content
 * string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class PictureDetailFragment extends BaseDialogFragment {

    private ChatMessage chatMessage;
    ImageView mImage;

    public static PictureDetailFragment getInstance( ChatMessage chatMessage) {

        PictureDetailFragment frag = new PictureDetailFragment();
        frag.chatMessage = chatMessage;

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将背景设为透明

        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come right after inflation so that mImage is set before onResume loads into
        // it.
        ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is the screen width minus the value ScreenUtils.getDimensionInt returns for
        // 32, and the height keeps the window's current height attribute.
        getDialog().getWindow().setLayout(
                ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext(), 32),
                getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also sends clicks on the root view to dismiss, through RxViewUtils, each time the
        // fragment resumes.
        RxViewUtils.registerOnClickListener(getView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Skips loading when there is no message or its content is empty. A failed load shows the
        // fail drawable, and the bitmap is cached on disk but kept out of the memory cache.
        if (chatMessage != null && !TextUtils.isEmpty(chatMessage.content)) {
            Glide.with(getContext()).load(chatMessage.content).asBitmap().error(R.drawable.aio_image_fail_round).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(mImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public IBaseAction getAction() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_pic_detail;
    }
}
