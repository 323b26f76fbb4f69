/*
 * Holds update-check settings and the version details read from XML. It also carries retry limits,
 * with a default of 3 tries and a counter starting at 0, along with silent and forced flags.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.xml.XmlElement;

public final class UpdateConfig {
    private boolean silent = false; // 是否"悄悄的"进行更新检测
    private int retryLimit = 3; // 最大重试次数
    private int retryCount = 0; // 当前已重试次数
    
    private String version;  //版本号
    private String code;
    private String name;
    private String label;
    private boolean forced;  //是否强制更新

    public UpdateConfig() {
    } 

    /**
     * The parameters come in the order code, name, version, which differs from the order of the
     * fields.
     */
    public UpdateConfig(String code,String name,String version) {
        this.version = version;
        this.code = code;
        this.name = name;
    } 

    public final String getLabel()
	{
		return label;
	}

    public final void setRetryLimit(int limit) {
        retryLimit = limit;
    }

    public final void setLabel(String label)
	{
		this.label = label;
	}
    
    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    public final boolean loadFrom(XmlElement elm) {
        // Reads only version, code and name, leaving the label, the flags and the retry values as
        // they were.
        version = elm.getChildText("version");
        code =     elm.getChildText("code");
        name = elm.getChildText("name");
        // Always reports success, whatever the child texts were.
        return true;
    }

    public final int getRetryLimit() {
        return retryLimit;
    }

    public final void setRetryCount(int count) {
        retryCount = count;
    }
    
    public final void setForced(boolean forced)
    {
    	this.forced = forced;
    }

    public final boolean isSilent() {
        return silent;
    }

    public final String getVersion() {
        return version;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }
    
    public final boolean isForced()
	{
		return forced;
	}
}
