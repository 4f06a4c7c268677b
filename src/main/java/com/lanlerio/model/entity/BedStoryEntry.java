/*
 * Maps story album rows to t_bed_story through ActiveAndroid, with a name, description, icon, set
 * count, level, type and long creation time.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_bed_story")
public class BedStoryEntry extends Model {
    /**
     * Unique with REPLACE on column albumid, so saving an existing album overwrites it.
     */
    @Column(name = "albumid", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "desc")
    public String desc;

    @Column(name = "icon_path")
    public String icon_path;

    @Column(name = "sets")
    public int sets;

    @Column(name = "level")
    public int level;

    @Column(name = "type")
    public int type;

    @Column(name = "createtime")
    public long createtime;
}
