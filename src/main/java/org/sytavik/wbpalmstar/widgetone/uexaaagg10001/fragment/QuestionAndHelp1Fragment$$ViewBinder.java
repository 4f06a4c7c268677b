/*
 * Binds three TextViews of QuestionAndHelp1Fragment after the base binder has run, and sends each
 * one's clicks to the fragment's onClick. Each listener is a DebouncingOnClickListener, which
 * ignores more clicks until the current one has been handled, so a quick double tap calls onClick
 * only once.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class QuestionAndHelp1Fragment$$ViewBinder<T extends QuestionAndHelp1Fragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder,target,source);

        View view;
        // One view reference is reused for each id: it is found once, cast for the field, then
        // given its listener. The description names both the field and the method, so a missing id
        // reports both.
        view = (View)finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.<TextView>castView(view,R.id.tv_login,"field 'tvLogin'");
        // target is declared final in bind so that this anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View)finder.findRequiredView(source, R.id.tv_device_user, "field 'tvDeviceUser' and method 'onClick'");
        target.tvDeviceUser = finder.<TextView>castView(view,R.id.tv_device_user,"field 'tvDeviceUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View)finder.findRequiredView(source, R.id.tv_device_funtion, "field 'tvDeviceFuntion' and method 'onClick'");
        target.tvDeviceFuntion = finder.<TextView>castView(view,R.id.tv_device_funtion,"field 'tvDeviceFuntion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Only the fields are cleared here. The click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.tvLogin = null;
        target.tvDeviceUser = null;
        target.tvDeviceFuntion = null;
    }
}
