/*
 * Holds a medal-wall reply: an int flag, a name and a list of MedalWallEntry items, with a
 * toString that prints the flag and name.
 */
package com.lanlerio.model.respone;

import com.lanlerio.model.entity.MedalWallEntry;

import java.util.List;

public class MedalWallResponse {

    public int flag;
    public String name;
    public List<MedalWallEntry> data;

    @Override
    public String toString() {
        return "MedalWallResponse{" +
                "flag=" + flag +
                ", name='" + name + '\'' +
                ", data=" +
                '}';
    }
}
