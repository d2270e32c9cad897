package model;

/**
 * A member referred by the signed-in member, as /point/list lists it.
 */
public class DepthMemberEntry {

    public String depthMemberEmail;
    public String depthNickname;
    public double pointValue;
    public double totalPointValue;
    public String inputDate;
}
