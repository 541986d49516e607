/*
 * Data holder for a push with ticker, title, content, message type and a fastjson JSONObject of
 * parameters; it has no builder, so it is filled through constructors or setters.
 */
package com.misarix.dx.message.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UPushInfo {

    private String ticker;
    private String title;
    private String content;
    private Integer messageType;
    private JSONObject messageParam;

    /**
     * messageParam is appended through its own toString, so its JSON text appears inline.
     */
    @Override
    public String toString() {
        return "UPushInfo{ticker='" + ticker + "', title='" + title + "', content='" + content + "', messageType="
                + messageType + ", messageParam=" + messageParam + "}";
    }
}
