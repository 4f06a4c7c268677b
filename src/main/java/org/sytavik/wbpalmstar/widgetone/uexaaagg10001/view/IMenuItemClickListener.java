/*
 * A callback that reports a delete tap on a PublishArticleEntry, along with the view that was
 * tapped.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.view.View;

import com.lanlerio.model.entity.PublishArticleEntry;

public interface IMenuItemClickListener {
    void itemDeleteClick(View view, PublishArticleEntry article);
}
