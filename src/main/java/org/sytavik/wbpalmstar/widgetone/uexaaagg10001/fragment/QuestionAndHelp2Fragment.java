/*
 * Lists the questions in one help category and opens a detail screen for the one tapped.
 * newInstance stores the category and its id. initViews rebuilds the category from that id when
 * needed, shows its label and builds a BaseQuickAdapter over itemList. onViewCreated asks the
 * action for the category's entries, and findFqaInfoResult copies them into itemList, sets the
 * count text and refreshes the adapter. itemList is the adapter's backing list, so it is only ever
 * changed in place.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.QuestionEntry;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.QuestionAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.QuestionAndHelpItem;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IQuestionConstruct;

public class QuestionAndHelp2Fragment extends BaseFragment<IQuestionConstruct.IQuestionAction> implements IQuestionConstruct.IQuestionView {


    private QuestionAndHelpItem item;
    private TextView mTvCount;

    private BaseQuickAdapter<QuestionEntry, BaseViewHolder> mAdapter;
    private final List<QuestionEntry> itemList = new ArrayList<>();

    /**
     * item's id is also kept in the arguments, so a recreated fragment rebuilds item from it.
     * initViews tolerates null, but onViewCreated reads item.id, so a null item throws there.
     */
    public static QuestionAndHelp2Fragment newInstance(QuestionAndHelpItem item) {
        QuestionAndHelp2Fragment fragment = new QuestionAndHelp2Fragment();
        fragment.item = item;
        Bundle args = new Bundle();
        // The id is stored as a byte, so it must lie between -128 and 127.
        args.putByte("id", (byte) item.id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (item == null && getArguments() != null) {
            // getByte returns 0 when the "id" key is missing.
            item = QuestionAndHelpItem.getInstance(getArguments().getByte("id"));
        }

        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        mTvCount = (TextView) view.findViewById(R.id.tv_count);

        if (item != null) {
            tvType.setText(item.label);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        (mAdapter = new BaseQuickAdapter<QuestionEntry, BaseViewHolder>(R.layout.item_question_help, itemList) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionEntry item) {

                // Registers rl_root as a child click target, so taps on it reach the
                // OnItemChildClickListener set below.
                helper.addOnClickListener(R.id.rl_root);

                helper.setText(R.id.label, item.question);

                View bottomLine = helper.getView(R.id.bottom_line);
                // Hides the divider under the last row only. With 3 entries, position 2 hides it,
                // while positions 0 and 1 show it. The position is compared with itemList's size,
                // so header rows would shift this.
                if (helper.getLayoutPosition() == itemList.size() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }

            }
        }).bindToRecyclerView(recyclerView);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_root:
                        // position indexes itemList directly, and the chosen entry is handed to a
                        // new QuestionAndHelp3Fragment shown in R.id.container.
                        toFragment(R.id.container, QuestionAndHelp3Fragment.newInstance(itemList.get(position)));
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the entries for the category id only after initViews has created mAdapter and
        // mTvCount, so a result can be displayed.
        mAction.findFqaInfo(item.id, null);
    }

    @Override
    public String getTitleString() {
        return getString(R.string.question_and_help);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_question_and_help2;
    }

    @Override
    public IQuestionConstruct.IQuestionAction getAction() {
        return new QuestionAction2(this);
    }

    @Override
    public void findFqaInfoResult(List<QuestionEntry> result) {
        // With an empty result the count text keeps its previous value. A result of 5 entries
        // formats question_count with 5. Either way the list is replaced, so an empty result
        // empties the view.
        if (!result.isEmpty()) {
            mTvCount.setText(getString(R.string.question_count, result.size()));
        }
        itemList.clear();
        itemList.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addFqaCommentInfoResult(boolean isSuccess, int errorCode) {

    }
}
