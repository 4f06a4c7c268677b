/*
 * Carries a list of FamilyMemberEntry items in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.FamilyMemberEntry;

import java.util.List;

public class FamilyMemberResponse extends BaseResponse{
    public List<FamilyMemberEntry> data;
}
