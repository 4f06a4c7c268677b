/*
 * Shows a vertical feed of circle posts and lets the user share, like, follow, report or delete
 * them. Posts come from the fragment arguments when param is 0; otherwise mAction requests them
 * when the fragment first becomes visible. The public methods refreshView, removeDynamic,
 * setReportConfig and setFollowView apply loaded posts, removals, report reasons and follow
 * results to the list and dialogs. The DynamicCheckListener callbacks open detail or profile
 * screens for a result and first store the tapped index in position, so onActivityResult can
 * update that row. Reporting takes two dialogs: the bottom options sheet asks the action for
 * report reasons, and the reasons dialog sends the ticked keys.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;
import com.lanlerio.securitysdk.mallBean.MineInfoBean;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.CircleDynamicListAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.DynamicAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ReportAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.DynamicCheckListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.CircleSecondDynamicBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.FollowBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ReportConfigBean;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.ThumbsCommentForwardNumber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.listener.ShareCheckListen;

public class CircleDynamicListFragment extends BaseLazyFragment<CircleDynamicListAction> implements DynamicCheckListener {

    /**
     * Filled by the ViewBinder's bind and set to null by its unbind.
     */
    RecyclerView rcyCircleList;
    /**
     * status and dynamic_status are passed unchanged to getDynamicCircle; nothing in this class
     * changes them.
     */
    private String status = "1";
    private String dynamic_status = "1";
    private DynamicAdapter dynamicAdapter;
    /**
     * Read from argument "param". A value of 0 means the posts, image host and link template
     * arrive with the arguments.
     */
    public int data;
    private String host;
    private String link;
    private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> list;
    /**
     * Stays null until posts arrive from the arguments or from refreshView; onVisible treats null
     * as the signal to request them.
     */
    private List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX> listBeans;
    /**
     * Index of the row whose detail or profile screen was opened last, read back in
     * onActivityResult to find the row to update.
     */
    private int position;
    private DialogFragment reportDialog;
    private DialogFragment dialogFragment2;
    private ReportAdapter reportAdapter;
    /**
     * reportRemark and report_type are reset to empty and "1" when a report starts, and are sent
     * with the chosen reasons.
     */
    private String reportRemark;
    private String report_type = "1";
    /**
     * Circle id from argument "param3", passed on to the release screen.
     */
    public String cid = "";

    @Override
    public int getLayoutId() {
        return R.layout.circle_dynamic_fragment_list_layout;
    }

    @Override
    public CircleDynamicListAction getAction() {
        return new CircleDynamicListAction(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter and all listeners are rebuilt each time the view is created.
        dynamicAdapter = new DynamicAdapter(R.layout.dynamic_layout);
        // The fragment itself is passed to the adapter as its DynamicCheckListener, which is how
        // onDynamicItemClicked and onHeadClicked get called.
        dynamicAdapter.setHostImage("https://media.example","", "",this);
        rcyCircleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcyCircleList.setAdapter(dynamicAdapter);
        Bundle arguments = getArguments();
        // Arguments must be present. getInt returns 0 when "param" is absent, which selects the
        // branch that expects the list in the arguments.
        data = arguments.getInt("param");
        cid = arguments.getString("param3");
        if (data == 0) {
            // Storing the list in listBeans makes onVisible skip the network load.
            listBeans = (List<HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX>) arguments.getSerializable("param2");
            host = arguments.getString("param4");
            link = arguments.getString("param5");
            dynamicAdapter.addData(listBeans);
        }
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int finalPosition) {
                final HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = (HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX) adapter.getData().get(finalPosition);
                // The post id is put into the link template: with content_id 42, each
                // "{content_id}" in link becomes "42", and the result is used as the shared link.
                String replace = link.replace("{content_id}", "" + listBeanXX.getContent_id());

                Intent intent = new Intent(getContext(), SPCommonWebActivity.class);
                switch (view.getId()) {
                    case R.id.iv_point:
                        // Passes -1 as comment_id and false for isShowConcern, so the options
                        // sheet opened from a post hides its follow entry and divider.
                        setReportDialog(listBeanXX.getUser_id(), -1, finalPosition, false, listBeanXX.getContent_id(), listBeanXX.getConcern_id());
                        break;
                    case R.id.ll_forwarding_num:
                        final TextView forward_number = (TextView) view.findViewById(R.id.tv_forwarding_number);
                        // The launcher icon is looked up by name and decoded on every share tap,
                        // but is used only as the share image when the post has no pictures.
                        int img = getResources().getIdentifier("ic_launcher", "mipmap", getContext().getPackageName());
                        Bitmap bmap = BitmapFactory.decodeResource(getResources(), img);
                        if (listBeanXX.getImage_list() != null && listBeanXX.getImage_list().size() > 0) {
                            // The first picture path is appended to host, for example host "h/"
                            // with picture "a.jpg" gives "h/a.jpg".
                            String url = host + listBeanXX.getImage_list().get(0);
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), listBeanXX.getContent_info(),
                                    replace, url, new ShareCheckListen() {
                                        @Override
                                        public void IShareCheckListen() {
                                            // The forward count is increased only when the share
                                            // reports back through this callback; the count
                                            // TextView from the tapped cell is passed along with
                                            // the post id.
                                            mAction.addForWardNUmber(listBeanXX.getContent_id(),forward_number);
                                        }
                                    });
                        } else {
                            ShareUtils.shareUrl(getContext(), getResources().getString(R.string.app_name), listBeanXX.getContent_info(), replace, bmap, new ShareCheckListen() {
                                @Override
                                public void IShareCheckListen() {
                                    mAction.addForWardNUmber(listBeanXX.getContent_id(),forward_number);
                                }
                            });

                        }
                        break;
                    case R.id.ll_praise:
                        ImageView iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
                        TextView praiseNumber = (TextView) view.findViewById(R.id.tv_praise);
                        // The action gets the row's bean, its index, and the like icon and count
                        // views found inside the tapped cell.
                        mAction.setThumbsUp(listBeanXX, finalPosition, iv_praise, praiseNumber);
                        break;
                    case R.id.tv_concern:
                        View concern = view.findViewById(R.id.tv_concern);
                        // The user id and concern id are sent as strings, with the raw concern id
                        // and the tapped view for setFollowView to update.
                        mAction.setFollow(listBeanXX.getUser_id() + "", listBeanXX.getConcern_id() + "", finalPosition, listBeanXX.getConcern_id(), concern);
                        break;
                }

                return false;
            }
        });
        // Created once here and reused by every reasons dialog that setReportConfig builds, which
        // replaces its data each time.
        reportAdapter = new ReportAdapter(R.layout.report_reason_item);
        // Tapping a reason toggles is_select between 0 and 1; the OK button sends the ticked ones.
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReportConfigBean.ResultBean.ConfigBean item = (ReportConfigBean.ResultBean.ConfigBean) adapter.getData().get(position);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_select);
                if (view.getId() == R.id.ll_report_config) {
                    item.setIs_select(item.getIs_select() == 0 ? 1 : 0);
                    // The icon is switched on the same tap, so the row shows the new state without
                    // a rebind.
                    imageView.setImageResource(item.getIs_select() == 1 ? R.drawable.icon_y_report_item : R.drawable.icon_report_item);
                }
                return false;
            }
        });
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled. Any other code, including a cancelled screen, leaves
        // the rows untouched.
        if (resultCode == 200) {
            // Request 100 is started by onDynamicItemClicked; the returned counts are copied into
            // the row saved in position, and only that row is redrawn.
            if (requestCode == 100) {
                //对特定的条目的数据进行刷新
                ThumbsCommentForwardNumber number = (ThumbsCommentForwardNumber) data.getSerializableExtra("result");
                //根据position获取这段的实体类，进行刷新
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = dynamicAdapter.getData().get(position);
                Utils.refreshConcernView(listBeanXX, number);
                dynamicAdapter.notifyItemChanged(position);
            } else if (requestCode == 101) {
                MineInfoBean.ResultBean.UserInfoBean userInfoBean = (MineInfoBean.ResultBean.UserInfoBean) data.getSerializableExtra("param");
                //返回此人是否互关
                HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = dynamicAdapter.getData().get(position);
                listBeanXX.setConcern_id(userInfoBean.getConcern_id());
                listBeanXX.setConcern_status(userInfoBean.getConcern());
                dynamicAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Builds a full-width bottom sheet for one post with delete, report, follow and cancel
     * entries. Each entry dismisses the sheet after starting its action.
     */
    private void setReportDialog(int user_id, int comment_id, int position, boolean isShowConcern, int content_id, int concern) {
        dialogFragment2 = new CircleDialog.Builder(getActivity())
                .setBodyView(R.layout.report_dialog_bg, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(View view) {
                        View deleteView = view.findViewById(R.id.tv_delete);
                        View inflate = view.findViewById(R.id.line);
                        View line2 = view.findViewById(R.id.line2);
                        TextView concern_textView = (TextView) view.findViewById(R.id.tv_concern);
                        //根据是否已关注设置内容
                        if (concern == 0) {
                            concern_textView.setText(getResources().getString(R.string.education_attention));
                        } else {
                            concern_textView.setText(getResources().getString(R.string.del_attention));
                        }
                        // Delete and its divider show only when the post's user_id equals the id
                        // from getApp().getUser_2(), that is, on one's own posts.
                        if (user_id == getApp().getUser_2().id) {
                            deleteView.setVisibility(View.VISIBLE);
                            inflate.setVisibility(View.VISIBLE);
                        } else {
                            deleteView.setVisibility(View.GONE);
                            inflate.setVisibility(View.GONE);
                        }

                        if (isShowConcern) {
                            line2.setVisibility(View.VISIBLE);
                            concern_textView.setVisibility(View.VISIBLE);
                        } else {
                            line2.setVisibility(View.GONE);
                            concern_textView.setVisibility(View.GONE);
                        }
                        deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing the row is left to removeDynamic, with the same
                                // position.
                                mAction.deteleDynamic(content_id + "", position);
                                dialogFragment2.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Resetting here means every report starts with type "1" and an
                                // empty remark. The reasons dialog itself is built by
                                // setReportConfig.
                                reportRemark = "";
                                report_type = "1";
                                mAction.getReportConfig(content_id, user_id);
                                dialogFragment2.dismiss();
                            }
                        });
                        concern_textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAction.setFollow(user_id + "", concern + "", position, concern, concern_textView);
                                dialogFragment2.dismiss();
                            }
                        });
                        view.findViewById(R.id.cancle_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFragment2.dismiss();
                            }
                        });
                    }
                })
                .setWidth(1f)
                .setGravity(Gravity.BOTTOM)
                .create();
        // Shown with an empty tag, so repeated opens are not told apart by the fragment manager.
        dialogFragment2.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The load runs only when no list came with the arguments and refreshView has not yet
        // stored one, so a later visit does not load again.
        if (listBeans == null) {
            mAction.getDynamicCircle(status, dynamic_status);
        }
    }

    public void onClick() {
        // Routers.resolve turns the scheme URI into an intent for the registered release screen;
        // the circle id and the source "circle" travel as extras.
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/releasedynamic");
        intent.putExtra("param", cid);
        intent.putExtra("param2", "circle");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls rcyCircleList after the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Stores the host and link template that the share and image code read, and sets listBeans so
     * onVisible stops requesting.
     */
    public void refreshView(CircleSecondDynamicBean.ResultBean result) {
        host = result.getHost();
        link = result.getLink();
        list = result.getList();
        //获取数据刷新适配器；
        listBeans = result.getList();
        dynamicAdapter.setHostImage(result.getHost(), result.getLink(), "", this);
        // addData appends, so calling refreshView twice shows both batches one after the other.
        dynamicAdapter.addData(listBeans); //刷新二级界面的内容
    }

    public void removeDynamic(int position) {
        // The position comes from the options sheet's delete entry.
        dynamicAdapter.remove(position);
    }

    public void setReportConfig(final ReportConfigBean reportConfigBean, final int comment_id, final int user_id) {
        // Any status other than 200 opens no dialog and shows no message.
        if (reportConfigBean.getStatus() == 200) {
            List<ReportConfigBean.ResultBean.ConfigBean> config = reportConfigBean.getResult().getConfig();
            reportDialog = new CircleDialog.Builder(getActivity())
                    .setWidth(0.8f)
                    .setBodyView(R.layout.report_config_item, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(View view) {
                            view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<ReportConfigBean.ResultBean.ConfigBean> data = reportAdapter.getData();
                                    String key = "";
                                    // Ticked keys are joined with a comma in front of each; for
                                    // example, ticking reasons with keys a and c gives ",a,c".
                                    for (int i = 0; i < data.size(); i++) {
                                        ReportConfigBean.ResultBean.ConfigBean configBean = data.get(i);
                                        if (configBean.getIs_select() == 1)
                                            key = key + "," + configBean.getKey();
                                    }
                                    // With nothing ticked the key stays empty, a toast shows
                                    // no_report_comment, and the dialog stays open.
                                    if (TextUtils.isEmpty(key)) {
                                        Toast.makeText(getContext(), R.string.no_report_comment, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    mAction.sendReport(report_type, String.valueOf(comment_id), String.valueOf(user_id), key, reportRemark);
                                    reportDialog.dismiss();
                                }
                            });
                            RecyclerView reportRecycler = (RecyclerView) view.findViewById(R.id.rv_report_item);
                            reportRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            // setNewData replaces the reasons of any earlier dialog with this
                            // reply's list.
                            reportAdapter.setNewData(reportConfigBean.getResult().getConfig());
                            reportRecycler.setAdapter(reportAdapter);
                        }
                    }).setCancelable(false)
                    .create();
            reportDialog.show(getSupportFragmentManager(), "");

        }
    }

    public void setFollowView(FollowBean followBean, int finalPosition, View concern) {
        // The row's isChecked decides the update. At 0 the returned concern id is stored, status
        // becomes 1 and the follow view is hidden; at 1 id and status go back to 0. Other values
        // change nothing.
        if (followBean.getStatus() == 200) {
            //拿到position，进行更新，
            HomeDynamicBean.ResultBean.DynamicBean.ListBeanXX listBeanXX = dynamicAdapter.getData().get(finalPosition);
            int isChecked = listBeanXX.getIsChecked();
            if (isChecked == 0) {
                listBeanXX.setConcern_id(followBean.getResult().getConcern_id());
                listBeanXX.setConcern_status(1);
                concern.setVisibility(View.GONE);
            } else if (isChecked == 1) {
                listBeanXX.setConcern_id(0);
                listBeanXX.setConcern_status(0);
            }
        }
        // The server message is shown whether or not the status was 200.
        Toast.makeText(getContext(), followBean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDynamicItemClicked(int position, int content_id) {
        //设置一个position
        this.position = position;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/circledynamicdetails");
        intent.putExtra("param", content_id);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onHeadClicked(int position, String img) {
        // Saved for onActivityResult request 101; img is passed to the profile screen as "param".
        this.position = position;
        Intent intent = Routers.resolve(getContext(), "SecurityGuard://security/minecircleinfo");
        intent.putExtra("param", img);
        startActivityForResult(intent, 101);
    }
}
