package position;

import com.sytavel.obmeza.utils.collectdata.bean.TrackBean;

import org.json.JSONObject;

/**
 * The slot ("position") a click happened at, remembered so later events can say where the user
 * came from: the position id, the one before it, the click's content and tid, and whether the
 * click asked to be left out of position tracking.
 */
public class PositionInfo {
    private String oldPositionId;
    private String positionId;
    private JSONObject content;
    private String tid;
    private boolean ignored;

    /**
     * Takes the click's position over and returns this instance.
     */
    public PositionInfo update(TrackBean bean) {
        oldPositionId = bean.getOldPagePositionId();
        positionId = bean.getPagePositionId();
        content = bean.getContent();
        tid = bean.getTid();
        ignored = bean.isIgnoreFromHomePosition();
        return this;
    }

    public String getOldPositionId() {
        return oldPositionId;
    }

    public void setOldPositionId(String oldPositionId) {
        this.oldPositionId = oldPositionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }
}
