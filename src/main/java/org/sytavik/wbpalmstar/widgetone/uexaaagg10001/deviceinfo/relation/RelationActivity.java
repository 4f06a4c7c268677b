/*
 * Shows a four-column grid of fifteen relations, lets the user pick one or type a custom name, and
 * returns the choice to the caller. The selected type and name arrive under the keys PARAM and
 * PARAM2, read from the saved state or from the launching intent. While the screen is open they
 * live in two fields, and they go back under the same keys in the result intent. Each tap updates
 * those fields and calls updateRelationUI, which redraws the grid highlight and the summary text
 * from them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.FormatSpan;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.SgPromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FlavorUtils;

public class RelationActivity extends BaseActivity<IRelationConstruct.IRelationAction>
        implements IRelationConstruct.IRelationView {
    private BaseQuickAdapter<Relation, BaseViewHolder> mAdapter;
    private TextView mTvRelation;
    private String mRelationName;
    /**
     * -1 means nothing is picked, and the save button refuses to finish while the field holds this
     * value.
     */
    private int mRelationType = -1;
    /**
     * Holds the grid items in display order; the click handler indexes into it by adapter
     * position, so the adapter must keep using this same list.
     */
    private final List<Relation> ITEMS = new ArrayList<>(13);
    private Button mTvRight;

    @Override
    public int getLayoutId() {
        return R.layout.act_relation;
    }

    @Override
    public IRelationConstruct.IRelationAction getAction() {
        return new RelationAction(this);
    }


    @Override
    public String getTitleString() {
        return getString(R.string.device_bind_relation_pick);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated screen keeps the user's
        // latest pick rather than the caller's original values.
        if (savedInstanceState != null) {
            mRelationType = savedInstanceState.getInt("PARAM", -1);
            mRelationName = savedInstanceState.getString("PARAM2");
        } else {
            mRelationType = getIntent().getIntExtra("PARAM", -1);
            mRelationName = getIntent().getStringExtra("PARAM2");
        }

        LogUtils.i("mRelationName=" + mRelationName);
        mTvRelation = findViewById(R.id.tv_relation);
        TextView tvTitle = findViewById(R.id.titleBarBtnTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.text_color333));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The list is cleared before filling so each type appears once. The order here is the grid
        // order, and TYPE_OTHER comes last as the custom-entry cell.
        ITEMS.clear();
        ITEMS.add(Relation.newInstance(Relation.TYPE_DAD));
        ITEMS.add(Relation.newInstance(Relation.TYPE_MUM));
        ITEMS.add(Relation.newInstance(Relation.TYPE_GRANDFATHER));
        ITEMS.add(Relation.newInstance(Relation.TYPE_GRANDMOTHER));
        ITEMS.add(Relation.newInstance(Relation.TYPE_GRANDFATHER_M));
        ITEMS.add(Relation.newInstance(Relation.TYPE_GRANDMOTHER_M));
        ITEMS.add(Relation.newInstance(Relation.TYPE_BROTHER));
        ITEMS.add(Relation.newInstance(Relation.TYPE_SISTER));
        ITEMS.add(Relation.newInstance(Relation.TYPE_UNCLE));
        ITEMS.add(Relation.newInstance(Relation.TYPE_UNCLE_M));
        ITEMS.add(Relation.newInstance(Relation.TYPE_ANT));
        ITEMS.add(Relation.newInstance(Relation.TYPE_ANTY));
        ITEMS.add(Relation.newInstance(Relation.TYPE_SON));
        ITEMS.add(Relation.newInstance(Relation.TYPE_DAUGHTER));
        ITEMS.add(Relation.newInstance(Relation.TYPE_OTHER));
        // With four columns, the fifteen items fill three full rows plus three cells of a fourth
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<Relation, BaseViewHolder>(R.layout.item_device_header,
                ITEMS) {
            @Override
            protected void convert(BaseViewHolder helper, Relation item) {
                // Only the item whose type equals mRelationType gets a selected label and a fully
                // opaque icon; every other icon is dimmed to 0.4. Only the icon gets a child click
                // listener, so taps on the label are not handled.
                helper.setText(R.id.label, item.label)
                        .setImageResource(R.id.icon, item.icon)
                        .setSelected(R.id.label, item.type == mRelationType)
                        .addOnClickListener(R.id.icon);
                if (item.type == mRelationType) {
                    helper.getView(R.id.icon).setAlpha(1.0f);
                } else {
                    helper.getView(R.id.icon).setAlpha(0.4f);
                }


            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Returns true to mark an icon tap as handled; a tap on any other child view
                // returns false.
                if (view.getId() == R.id.icon) {
                    // The position is range-checked before it is used to index ITEMS.
                    if (position >= 0 && position < ITEMS.size()) {
                        Relation relation = ITEMS.get(position);
                        if (relation.type!=Relation.TYPE_OTHER){
                            mRelationType=relation.type;
                            // The stored name is the localized label text, which is the same
                            // string Relation.newInstance2 would map back to this type.
                            mRelationName=getString(relation.label);
                            updateRelationUI();
                        }else {
                            createDiyRelationDialog(new SgPromptDialog.PromptListener() {
                                @Override
                                public void onPromptCallback(SgPromptDialog promptDialog, String inputStr) {
                                    // The dialog does not close itself, so empty or rejected input
                                    // leaves it open with a message and the user can try again.
                                    // Only valid input dismisses it and commits TYPE_OTHER with
                                    // the typed name.
                                    if (TextUtils.isEmpty(inputStr)) {
                                        showShortMessage(R.string.no_empty);
                                    } else if (!StringUtils.verifyRole(inputStr)) {
                                        showShortMessage(R.string.role_format_error);
                                    } else {
                                        promptDialog.dismiss();
                                        mRelationName=inputStr;
                                        mRelationType=Relation.TYPE_OTHER;
                                        updateRelationUI();
                                    }
                                }
                            });
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerView.setAdapter(mAdapter);
        // Must come after mAdapter is created, because updateRelationUI calls notifyDataSetChanged
        // on it. This first call shows the incoming selection.
        updateRelationUI();
        mTvRight = findViewById(R.id.btn_ok);
        // The save button is wired only if the layout provides it; without it, this screen has no
        // path that sets a result.
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(R.string.save);
            mTvRight.setTextColor(getResources()
                    .getColor(R.color.text_color333));
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both a type and a non-empty name are required. For example, an intent that
                    // carries a type but no name cannot be saved until the user picks again.
                    if (mRelationType == -1 || TextUtils.isEmpty(mRelationName)) {
                        showShortMessage(R.string.device_relation_pick_error);
                        return;
                    }
                    // Reuses the launching intent, so any other extras the caller added come back
                    // in the result alongside the updated PARAM and PARAM2.
                    Intent intent = getIntent();
                    intent.putExtra("PARAM", mRelationType);
                    intent.putExtra("PARAM2", mRelationName);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            });
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current pick under the same keys onCreate reads, so a recreated activity
        // restores it.
        outState.putInt("PARAM", mRelationType);
        outState.putString("PARAM2", mRelationName);
        super.onSaveInstanceState(outState);
    }
    /**
     * Opens a non-cancelable prompt whose edit field is limited to one line and to the length in
     * R.integer.length_relation. Auto-dismiss is off, so the listener passed in decides when the
     * prompt closes.
     */
    private void createDiyRelationDialog(SgPromptDialog.PromptListener l) {
        SgPromptDialog dialog = SgPromptDialog.newInstance("", l);
        dialog.setInitEditListener(new SgPromptDialog.InitEditListener() {
            @Override
            public void initEditText(EditText editText) {
                editText.setMaxLines(1);
                editText.setSingleLine();
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.length_relation))});
            }
        });
        dialog.setHint(getString(R.string.relation)).setAutoDismiss(false).setEnsureTextColor(FlavorUtils.isHuFuFlag(227) ? R.color.white : R.color.libColorPrimary);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Redraws the grid so the highlight follows mRelationType, then writes mRelationName into the
     * summary through the format_relation2 string, drawn in the highlight colour.
     */
    private void updateRelationUI() {
        LogUtils.i("mRelationName=" + mRelationName);
        mAdapter.notifyDataSetChanged();
        FormatSpan formatSpan = new FormatSpan();
        formatSpan.highLightTextColor(ResourcesCompat.getColor(getResources(), R.color.textColorDefault, getTheme()))
                .text(getString(R.string.format_relation2), mRelationName);
        mTvRelation.setText(formatSpan.spannable());
    }


}
