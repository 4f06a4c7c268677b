/*
 * Health-data bus event with no helpers, so callers set the code and whichever fields it needs.
 * Several find codes have a matching RESPONSE code. Fields such as bpm, health, pcpPdp and
 * weeklyHealth stay null unless set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.securitysdk.model.Bpm;
import com.lanlerio.securitysdk.model.HealthData;
import com.lanlerio.securitysdk.response.FindBpxyInfoResponse;

import java.util.Date;
import java.util.List;

public class HealthEvent extends BaseEvent {

	public static final int CODE_UPDATE_BPM = 101;
	public static final int CODE_FIND_HEALTH = 102;
	public static final int CODE_FIND_BPM = 103;
	public static final int CODE_FIND_HEALTH_WEEKLY = 104;
	public static final int CODE_FIND_HEALTH_WEEKLY_RESPONSE = 105;
	public static final int CODE_FIND_BPM_WEEKLY = 106;
	public static final int CODE_FIND_BPM_WEEKLY_RESPONSE = 107;
	public static final int CODE_UPDATE_BLOOD_PRESSURE = 108;
	public static final int CODE_FIND_BLOOD_PRESSURE = 109;
	public static final int CODE_FIND_BLOOD_PRESSURE_WEEKLY = 110;
	public static final int CODE_FIND_BLOOD_PRESSURE_WEEKLY_RESPONSE = 111;
	public Bpm bpm;
	public HealthData health;
	/**
	 * selDate holds a Date and date holds a String; the two are separate fields and callers fill
	 * them.
	 */
	public Date selDate;
	public String date;
	public FindBpxyInfoResponse.PcpPdp pcpPdp;
	public List<HealthData> weeklyHealth;

}
