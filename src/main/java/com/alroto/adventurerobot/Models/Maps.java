package com.alroto.adventurerobot.Models;

/**
 * One entry of a map screen: an HTML text (the name), the header it is grouped under, and a
 * drawable resource id (0 for none). The four trailing constructor values are passed as null by
 * every screen and are not kept.
 */
public class Maps {

    private final String name;
    private final String header;
    private final int resourceId;

    public Maps(String name, String header, int resourceId,
                Object unused1, Object unused2, Object unused3, Object unused4) {
        this.name = name;
        this.header = header;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public String getHeader() {
        return header;
    }

    public int getResourceId() {
        return resourceId;
    }
}
