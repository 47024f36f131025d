// Stand-in for Minecraft's CharacterEvent (not the game): a character typed.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
    public String codepointAsString() {
        return Character.toString(codepoint);
    }
}
