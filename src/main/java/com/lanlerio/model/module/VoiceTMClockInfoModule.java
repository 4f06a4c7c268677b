/*
 * Specializes BaseModule for VoiceTMClockInfo entities and adds no members of its own.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.VoiceTMClockInfo;

public class VoiceTMClockInfoModule extends BaseModule<VoiceTMClockInfo>{
}
