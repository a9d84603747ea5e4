/*
 * A title with its description text, both read-only, forming one rule entry.
 */
package net.calronix.lazy.repository.net.dto;

public class InvitationRuleBean extends BaseBean {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
