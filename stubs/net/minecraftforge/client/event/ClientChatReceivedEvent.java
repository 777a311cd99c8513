// Stand-in for Forge's chat event: not Forge. Type 0 is ordinary chat.
package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;

public class ClientChatReceivedEvent {
    public final byte type;
    public IChatComponent message;

    public ClientChatReceivedEvent(byte type, IChatComponent message) {
        this.type = type;
        this.message = message;
    }
}
