/*
 * Binds the settings screen's view fields from a source by resource id, and clears them again.
 * bind looks up each id as a required view, then either stores the plain View or casts it to the
 * field's declared type. unbind sets the same fields to null. Both methods cover the same 21
 * fields, so a field added to one needs a matching line in the other.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Generic over the target, so a subclass of the settings activity is bound by the same code.
 */
public class TMClockInfoSettingActivity$$ViewBinder<T extends TMClockInfoSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.hour, "field 'hour'");
        target.hour = finder.castView(view, R.id.hour, "field 'hour'");
        view = (View) finder.findRequiredView(source, R.id.min, "field 'min'");
        target.min = finder.castView(view, R.id.min, "field 'min'");
        // repeat, content, layoutVoice, btnRecord, delete and rlVideoCheck are declared as View,
        // so they are assigned without a cast.
        view = (View) finder.findRequiredView(source, R.id.layout_repeat, "field 'repeat'");
        target.repeat = view;
        view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'content'");
        target.content = view;
        view = (View) finder.findRequiredView(source, R.id.cb_voice, "field 'cbVoice'");
        target.cbVoice = finder.castView(view, R.id.cb_voice, "field 'cbVoice'");
        view = (View) finder.findRequiredView(source, R.id.tv_repeat, "field 'tvRepeat'");
        target.tvRepeat = finder.castView(view, R.id.tv_repeat, "field 'tvRepeat'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
        target.layoutVoice = view;
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
        target.btnRecord = view;
        view = (View) finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = view;
        view = (View) finder.findRequiredView(source, R.id.cb_play, "field 'cbPlay'");
        target.cbPlay = finder.castView(view, R.id.cb_play, "field 'cbPlay'");
        // The arrow2 id fills voiceArrow, and title_right_btn below fills rightBtn. Field and id
        // names differ here, so renaming either side needs care.
        view = (View) finder.findRequiredView(source, R.id.arrow2, "field 'voiceArrow'");
        target.voiceArrow = finder.castView(view, R.id.arrow2, "field 'voiceArrow'");
        view = (View) finder.findRequiredView(source, R.id.rl_video_check, "field 'rlVideoCheck'");
        target.rlVideoCheck = view;
        view = (View) finder.findRequiredView(source, R.id.title_right_btn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.title_right_btn, "field 'rightBtn'");
        view = (View) finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
        target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
        view = (View) finder.findRequiredView(source, R.id.every_day, "field 'everyDay'");
        target.everyDay = finder.castView(view, R.id.every_day, "field 'everyDay'");
        view = (View) finder.findRequiredView(source, R.id.diy, "field 'diy'");
        target.diy = finder.castView(view, R.id.diy, "field 'diy'");
        view = (View) finder.findRequiredView(source, R.id.name_week, "field 'nameWeek'");
        target.nameWeek = finder.castView(view, R.id.name_week, "field 'nameWeek'");
        view = (View) finder.findRequiredView(source, R.id.iv_voice_signal, "field 'ivVoiceSignal'");
        target.ivVoiceSignal = finder.castView(view, R.id.iv_voice_signal, "field 'ivVoiceSignal'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
        target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    }

    @Override
    public void unbind(T target) {
        target.hour = null;
        target.min = null;
        target.repeat = null;
        target.content = null;
        target.cbVoice = null;
        target.tvRepeat = null;
        target.tvContent = null;
        target.layoutVoice = null;
        target.tvTime = null;
        target.btnRecord = null;
        target.delete = null;
        target.cbPlay = null;
        target.voiceArrow = null;
        target.rlVideoCheck = null;
        target.rightBtn = null;
        target.rbOne = null;
        target.everyDay = null;
        target.diy = null;
        target.nameWeek = null;
        target.ivVoiceSignal = null;
        target.btnOk = null;
    }
}
