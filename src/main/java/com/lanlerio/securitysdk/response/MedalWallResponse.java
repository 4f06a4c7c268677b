/*
 * Extends BaseResponse with a MedalWallEntry list plus an int flag and a String name.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MedalWallEntry;

import java.util.List;

public class MedalWallResponse extends BaseResponse {
    public List<MedalWallEntry> data;
    public int flag;
    public String name;

    @Override
    public String toString() {
        // The output covers flag and name only; the list contents are never printed.
        return "MedalWallResponse{" +
                "flag=" + flag +
                ", name='" + name + '\'' +
                ", data=}";
    }
}
