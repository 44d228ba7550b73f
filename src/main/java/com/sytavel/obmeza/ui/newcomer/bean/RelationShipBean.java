/*
 * Holds one relationship label and whether it is selected; the label is set at construction, and
 * both values can be changed later through the setters.
 */
package com.sytavel.obmeza.ui.newcomer.bean;

import androidx.annotation.Keep;

@Keep
public class RelationShipBean {

    private String relationShip;


    /**
     * Starts false, because the constructor never sets it.
     */
    private boolean isSelected;

    public RelationShipBean(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
