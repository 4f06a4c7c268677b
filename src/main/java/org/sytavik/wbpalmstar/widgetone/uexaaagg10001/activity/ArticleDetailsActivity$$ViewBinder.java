/*
 * Connects the article details layout to the screen's fields and click handling. bind looks up
 * each required view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. For four ids it also installs a debouncing click listener that forwards
 * the clicked view to the target's single onClick method. unbind nulls the same twenty fields that
 * bind assigns, but leaves the listeners on the views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * The type parameter accepts ArticleDetailsActivity or any subclass of it, so the same binder
 * fills the inherited fields of a subclass.
 */
public class ArticleDetailsActivity$$ViewBinder<T extends ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is consumed by the cast or the listener
        // call right after it is found.
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the
        // description string names the missing field in that failure; castView likewise names the
        // field if the view has a different type.
        view = finder.findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
        target.titleBarBtnTitle = finder.castView(view, R.id.titleBarBtnTitle, "field 'titleBarBtnTitle'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_guardian, "field 'tvGuardian'");
        target.tvGuardian = finder.castView(view, R.id.tv_guardian, "field 'tvGuardian'");
        view = finder.findRequiredView(source, R.id.tv_concern_status, "field 'tvConcernStatus'");
        target.tvConcernStatus = finder.castView(view, R.id.tv_concern_status, "field 'tvConcernStatus'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
        view = finder.findRequiredView(source, R.id.rv_recommend, "field 'rvRecommend'");
        target.rvRecommend = finder.castView(view, R.id.rv_recommend, "field 'rvRecommend'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
        target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
        // The description mentions both the field and onClick because this one view is stored and
        // also given a click listener.
        view = finder.findRequiredView(source, R.id.tv_show_input, "field 'tvShowInput' and method 'onClick'");
        target.tvShowInput = finder.castView(view, R.id.tv_show_input, "field 'tvShowInput'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the first one, so a rapid double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_praise_number, "field 'ivPraiseNumber'");
        target.ivPraiseNumber = finder.castView(view, R.id.iv_praise_number, "field 'ivPraiseNumber'");
        view = finder.findRequiredView(source, R.id.iv_collection_num, "field 'ivCollectionNum'");
        target.ivCollectionNum = finder.castView(view, R.id.iv_collection_num, "field 'ivCollectionNum'");
        view = finder.findRequiredView(source, R.id.srl_details, "field 'srlDetails'");
        target.srlDetails = finder.castView(view, R.id.srl_details, "field 'srlDetails'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        // No cast is needed here because the field is declared as a plain View.
        target.tvComment = view;
        view = finder.findRequiredView(source, R.id.titleBarMore, "field 'titleBarMore2' and method 'onClick'");
        target.titleBarMore2 = finder.castView(view, R.id.titleBarMore, "field 'titleBarMore2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
        target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
        target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
        view = finder.findRequiredView(source, R.id.tv_empty_comment, "field 'tvEmptyComment'");
        target.tvEmptyComment = finder.castView(view, R.id.tv_empty_comment, "field 'tvEmptyComment'");
        view = finder.findRequiredView(source, R.id.tv_comment_number_all, "field 'tvCommentNumberAll'");
        target.tvCommentNumberAll = finder.castView(view, R.id.tv_comment_number_all, "field 'tvCommentNumberAll'");
        view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.tvCommentNumber = finder.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'");
        view = finder.findRequiredView(source, R.id.tv_praise_number, "field 'tvPraiseNimber'");
        target.tvPraiseNimber = finder.castView(view, R.id.tv_praise_number, "field 'tvPraiseNimber'");
        view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tvCollectionNum'");
        target.tvCollectionNum = finder.castView(view, R.id.tv_collection_num, "field 'tvCollectionNum'");
        // The praise and collection containers get only a listener and no field; onClick tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.rl_praise_number, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_collection_num, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the destroyed screen's views be collected; code that reads
        // these fields after unbind sees null.
        target.titleBarBtnTitle = null;
        target.tvTitle = null;
        target.tvGuardian = null;
        target.tvConcernStatus = null;
        target.webView = null;
        target.rvRecommend = null;
        target.rvComment = null;
        target.tvShowInput = null;
        target.ivPraiseNumber = null;
        target.ivCollectionNum = null;
        target.srlDetails = null;
        target.tvComment = null;
        target.titleBarMore2 = null;
        target.tvNoMore = null;
        target.noData = null;
        target.tvEmptyComment = null;
        target.tvCommentNumberAll = null;
        target.tvCommentNumber = null;
        target.tvPraiseNimber = null;
        target.tvCollectionNum = null;
    }
}
