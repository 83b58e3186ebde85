/*
 * Flat record of a stored message, with type and session as enums plus a raw body and status.
 */
package components.im.msg;

public class MessageRecord {
    public String sessionId;
    public String teamId;
    public String receiverId;
    public String senderId;
    public long timestamp;
    public IMessageType messageType;
    public ISessionType sessionType;
    public String body;
    public int status;
    public long serverId;
}
