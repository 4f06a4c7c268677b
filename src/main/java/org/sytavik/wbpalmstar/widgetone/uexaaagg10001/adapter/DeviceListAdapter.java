/*
 * Lists bound devices as RecyclerView rows, each with an editable nickname, the device id and one
 * action button. In normal mode the button switches device and in delete mode it unbinds; in edit
 * mode the nickname is editable and the button is disabled. Delete and edit are kept mutually
 * exclusive, and each change is reported to the listener. nicknameMap, keyed by did, holds edited
 * nicknames: each row's TextWatcherImpl writes into it while editing, binding reads it back so
 * edits scrolled off screen survive, and leaving edit mode clears it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenix.ui.widget.CommonEditBox;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseTextWatcher;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceListHolder> {

    private Context context;
    private List<Device> deviceList;
    private DeviceListListener listener;
    /**
     * Starts filled with every device's current nickname, is emptied when edit mode ends and
     * refills as rows bind or change during editing; a repeated did keeps the last nickname.
     */
    private final Map<String, String> nicknameMap;
    private boolean isDeleteMode = false;
    private boolean isEditMode = false;

    public DeviceListAdapter(Context context, List<Device> deviceList, DeviceListListener listener) {
        this.context = context;
        this.deviceList = deviceList;
        this.listener = listener;
        nicknameMap = new HashMap<>(deviceList.size());
        for (Device device : deviceList) {
            nicknameMap.put(device.did, device.nickname);
        }
    }

    @Override
    public DeviceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceListHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_device_list, parent, false));
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * 设置删除模式
     * @param deleteMode 是否为删除模式
     */
    public void setDeleteMode(boolean deleteMode) {
        // Turning delete on first turns edit off, which notifies the listener; the calls stop
        // there because turning edit off never touches delete mode.
        if (deleteMode && isEditMode) {
            setEditMode(false);
        }
        // The listener runs before the field changes, so during the callback isDeleteMode still
        // reports the old value.
        if (listener != null) {
            listener.onDeleteModeChanged(deleteMode);
        }
        this.isDeleteMode = deleteMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * 设置编辑模式
     * @param editMode 是否为编辑模式
     */
    public void setEditMode(boolean editMode) {
        if (editMode && isDeleteMode) {
            setDeleteMode(false);
        }
        if (listener != null) {
            listener.onEditModeChanged(editMode);
        }
        if (!editMode) {
            // Clearing on exit makes the next edit session start from the devices' stored
            // nicknames.
            nicknameMap.clear();
        }
        this.isEditMode = editMode;
    }

    @Override
    public void onBindViewHolder(final DeviceListHolder holder, int position) {
        final Device device = deviceList.get(position);
        // 图标等信息与昵称不同，可直接设置
        holder.icon.setImageResource(R.drawable.ic_watch_blue_24dp);
        // The previous watcher is removed before setText; otherwise the new text would fire it and
        // be stored under the earlier device's did.
        if (holder.nickname.getTag() != null &&
                holder.nickname.getTag() instanceof TextWatcher) {
            holder.nickname.getEditText()
                    .removeTextChangedListener((TextWatcher) holder.nickname.getTag());
        }
        // 根据不同模式，昵称显示内容也不同
        if (isEditMode && nicknameMap.containsKey(device.did)) {
            // 如果是编辑模式，并且已经修改过昵称后，直接取出来设置
            holder.nickname.getEditText().setText(nicknameMap.get(device.did));
        } else {
            holder.nickname.getEditText().setText(device.nickname);
            // In edit mode the stored nickname is recorded so the map covers every row shown;
            // outside edit mode any leftover error is cleared.
            if (isEditMode) { // 编辑模式，记录到Map中
                nicknameMap.put(device.did, device.nickname);
            } else { // 其他模式，设置正常状态
                holder.nickname.setError(null, false);
            }
        }
        // The watcher is added after the text is set, so the initial text triggers no validation;
        // the tag keeps it for later removal.
        TextWatcher watcher = new TextWatcherImpl(device.did, holder.nickname.getEditText(), holder.nickname);
        holder.nickname.setTag(watcher);
        holder.nickname.getEditText().addTextChangedListener(watcher);

        // 设备编号
        holder.did.setText(device.did);
        // 删除模式显示“解绑”按钮，正常模式显示“切换设备”按钮
        if (isDeleteMode) {
            holder.function.setText(R.string.unbind);
        } else {
            holder.function.setText(R.string.switch_device);
        }
        // 按钮状态，编辑模式昵称可以编辑，不可使用“切换设备”与“解绑”功能，其余模式相反
        holder.nickname.getEditText().setEnabled(isEditMode);
        // Edit mode enables the nickname and disables the action button; the other modes do the
        // reverse.
        holder.nickname.setEnabled(isEditMode);
        holder.function.setEnabled(!isEditMode);
        // “切换设备”与“解绑”的回调使用Rx处理
        RxViewUtils.registerOnClickListener(holder.function, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time, so it reflects moves
                    // since binding.
                    listener.onFuncClicked(holder.getAdapterPosition(), device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * 获取所有昵称（编辑后的）
     * @return Map
     */
    public Map<String, String> getNickNameMap() {
        // Returns the live map, not a copy, so callers also see later edits and the clear when
        // edit mode ends.
        return nicknameMap;
    }

    @Override
    public void onViewRecycled(DeviceListHolder holder) {
        // Detaching the watcher here stops a recycled row from writing into the map for a device
        // it no longer shows.
        if (holder.nickname.getTag() != null &&
                holder.nickname.getTag() instanceof  TextWatcher) {
            holder.nickname.getEditText()
                    .removeTextChangedListener((TextWatcher) holder.nickname.getTag());
        }
        super.onViewRecycled(holder);
    }

    public class DeviceListHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        CommonEditBox nickname;
        TextView did;
        Button function;

        public DeviceListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            EditText editText = nickname.getEditText();
            nickname.setErrorType(CommonEditBox.ErrorType.no_msg);
            // Input is capped at 30 characters, the same upper bound afterTextChanged checks.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
    }


    public interface DeviceListListener {
        void onFuncClicked(int position, Device device);
        void onDeleteModeChanged(boolean deleteMode);
        void onEditModeChanged(boolean editMode);
    }

    private class TextWatcherImpl extends BaseTextWatcher {
        public String did;
        public CommonEditBox editBox;
        public EditText editText;

        public TextWatcherImpl(String did, EditText et, CommonEditBox editBox) {
            this.did = did;
            this.editText = et;
            this.editBox = editBox;
        }

        /**
         * While editing, checks in order: empty, length outside 2 to 30, then a space at either
         * end. For example, "A" fails the length check, " ab" fails the space check and "ab"
         * passes.
         */
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            LogUtils.log("-----------------afterTextChanged: " + s + ", device: " + did);
            // The cursor position is read before setError runs and restored at the end.
            int selectionStart = editText.getSelectionStart();
            // 如果处于编辑模式，则检测所有输入，否则只作解除异常操作
            if (isEditMode) {
                String text = s.toString();
                nicknameMap.put(did, text);
                if (TextUtils.isEmpty(text)) { // 昵称为空
                    editBox.setError(context.getString(R.string.no_empty), false);
                } else if (text.length() > 30 || text.length() < 2) { // 昵称在2~30字符之间
                    editBox.setError(context.getString(R.string.device_nickname_hint), false);
                } else if (" ".equals(text.substring(0, 1)) || " "
                        .equals(text.substring(text.length() - 1))) {
                    // 昵称首尾不能有空格
                    editBox.setError(context.getString(R.string.no_space_trim), false);
                } else {
                    // 正常状态
                    editBox.setError(null, false);
                }
            } else {
                // 正常状态
                editBox.setError(null, false);
            }
            editText.setSelection(selectionStart);
        }
    }

}
