package com.brinoria.company_chat.dto;

/**
 * One reason row of the report screen; local only, never parsed.
 */
public class REPORTLOCAL {

    private String content;
    /**
     * Mutable, so the list row itself holds its check state between redraws.
     */
    private boolean checked;

    public REPORTLOCAL(String content, boolean isChecked) {
        this.content = content;
        this.checked = isChecked;
    }

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}
