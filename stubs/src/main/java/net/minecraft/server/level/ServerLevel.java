// Stand-in for Minecraft's ServerLevel (not the game): the server side of the integrated game,
// kept in step with its client twin: blocks are placed in both, block events reach both and
// both tick together.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public final ClientLevel client = new ClientLevel();

    public ServerLevel() {
        super(false);
    }

    @Override
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        super.setBlockAndUpdate(pos, state);
        client.setBlockAndUpdate(pos, state);
    }

    @Override
    public boolean blockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
        return super.blockEvent(pos, block, eventId, eventParam) && client.blockEvent(pos, block, eventId, eventParam);
    }

    @Override
    public void tick() {
        super.tick();
        client.tick();
    }
}
