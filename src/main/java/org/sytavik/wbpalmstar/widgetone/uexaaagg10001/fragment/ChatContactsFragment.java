package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.ChatRecordResponse;
import com.lanlerio.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.ChatContactsAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.ChatActivity2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IChatContactsConstruct;

/**
 * The chat list: every device's family group chat and, for a device with WL, the one-to-one chat
 * with the watch, each with its last message and unread count. A row opens that chat.
 */
public class ChatContactsFragment extends BaseStatusFragment<IChatContactsConstruct.IChatContactsAction>
        implements IChatContactsConstruct.IChatContactsView {

    private final List<Contact> contacts = new ArrayList<>();
    private final Map<String, ChatMessage> lastMessages = new HashMap<>();
    private final Map<String, Integer> unReadCounts = new HashMap<>();
    private BaseQuickAdapter<Contact, BaseViewHolder> mAdapter;
    private int countNumber;

    /**
     * One chat: flag 1 is the device's family group, flag 0 the single chat with it.
     */
    static class Contact {
        final Device device;
        final int flag;

        Contact(Device device, int flag) {
            this.device = device;
            this.flag = flag;
        }

        String key() {
            return device.did + "_" + flag;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_chat_contacts;
    }

    @Override
    public IChatContactsConstruct.IChatContactsAction getAction() {
        return new ChatContactsAction(this);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        final SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_hm_format2), Locale.getDefault());
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_chat_contact, contacts) {
            @Override
            protected void convert(BaseViewHolder helper, Contact item) {
                helper.setText(R.id.tv_name, item.flag == 1
                        ? getString(R.string.chat_family_info, item.device.nickname) : item.device.nickname);
                ChatMessage message = lastMessages.get(item.key());
                helper.setText(R.id.content, message == null ? "" : message.flag == ChatMessage.FLAG.TEXT ? message.content
                        : getString(message.flag == ChatMessage.FLAG.VOICE ? R.string.chat_contacts_voice : R.string.chat_contacts_picture));
                helper.setText(R.id.date, message == null ? "" : format.format(DateUtils.trans2CurrentTimeZoneDate(message.date)));
                Integer unRead = unReadCounts.get(item.key());
                helper.setVisible(R.id.unread, unRead != null && unRead > 0);
                helper.setText(R.id.unread, String.valueOf(unRead));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Contact contact = contacts.get(position);
                toFragment(R.id.container, ChatMessageFragment.newInstance(contact.device).setChatTypeFlag(contact.flag));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        refresh();
    }

    private void refresh() {
        List<Device> devices = getApp().getDeviceList();
        contacts.clear();
        unReadCounts.clear();
        setCountNumber(getJGWMsgCountNumber());
        for (Device device : devices) {
            contacts.add(new Contact(device, 1));
            if (DeviceConfigUtils.hasWL(device)) {
                contacts.add(new Contact(device, 0));
            }
        }
        mAdapter.notifyDataSetChanged();
        mAction.loadChatMessage(devices);
    }

    @Override
    public void onLoadChatMessagesCallback(Map<String, ChatMessage> map) {
        lastMessages.clear();
        lastMessages.putAll(map);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUnReadMsgUI(ChatRecordResponse data, Device device) {
        // The answer lists the messages newer than the last one stored here: the unread ones.
        int group = 0;
        int single = 0;
        if (data.data != null) {
            for (ChatRecordResponse.MessageData item : data.data) {
                if (item.flag == 1) {
                    group++;
                } else {
                    single++;
                }
            }
        }
        unReadCounts.put(device.did + "_1", group);
        unReadCounts.put(device.did + "_0", single);
        int count = getJGWMsgCountNumber();
        for (Integer n : unReadCounts.values()) {
            count += n;
        }
        setCountNumber(count);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCountNumber() {
        return countNumber;
    }

    /**
     * The JGW device messages counted by the screen that opened the chat list.
     */
    @Override
    public int getJGWMsgCountNumber() {
        return ((ChatActivity2) getActivity()).getJGWDeviceMsgCount();
    }

    @Override
    public void setCountNumber(int number) {
        countNumber = number;
        if (mTvTitle != null) {
            mTvTitle.setText(number > 0 ? getString(R.string.chat_contacts_title_count, number) : getString(R.string.chat_contacts_title));
        }
    }
}
