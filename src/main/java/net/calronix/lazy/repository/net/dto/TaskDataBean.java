/*
 * Marks a list item whose MultiItemEntity type is always 2; it carries no data.
 */
package net.calronix.lazy.repository.net.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TaskDataBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
