/*
 * One template field as a multi-type list item. getItemType exposes the private itemType, so the
 * list adapter picks a row layout per field. itemType has no setter and stays 0 unless a
 * deserializer writes it.
 */
package com.cynemex.ai1.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One field of a creation template (from asset creationList.json): itemType 1 picks one of data
 * (spanCount per row), 2 and 3 are free text with inputPrompt as the hint.
 */
public class CreationContentInfo implements MultiItemEntity {
    private int itemType;
    public String title;
    public List<String> data;
    public boolean notNull;
    public int spanCount;
    public String inputPrompt;

    @Override
    public int getItemType() {
        return itemType;
    }
}
