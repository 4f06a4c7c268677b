/*
 * Looks up Iccid rows for a list of devices by matching all their did values in a single query.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;

import java.util.List;

public class IccidDao extends BaseModule<Iccid> {
    /**
     * 获取列表
     *
     * @param devices 传递实体
     */
    public List<Iccid> queryListByDevices(List<Device> devices) {
        // Null or empty input returns null rather than an empty list.
        if (null == devices || devices.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String[] dids = new String[devices.size()];

        sb.append(" did in (");
        for (int i = 0; i < devices.size(); i++) {
            sb.append("?,");
            dids[i] = devices.get(i).did;
        }
        // Drops the trailing comma; for three devices the clause becomes " did in (?,?,?)" with
        // the dids bound in list order.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(')');
        
        return new Select().from(entityClazz)
                .where(sb.toString(), dids)
                .execute();
    }
}
