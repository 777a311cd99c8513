// Stand-in for Forge's initialization event: not Forge, it carries nothing.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
