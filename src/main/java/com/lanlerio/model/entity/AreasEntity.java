package com.lanlerio.model.entity;

import java.util.List;

/**
 * A region of assets/areas.txt: its code, name and sub-regions (cell).
 */
public class AreasEntity {

    private String code;
    private String name;
    private List<AreasEntity> cell;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCell(List<AreasEntity> cell) {
        this.cell = cell;
    }
}
