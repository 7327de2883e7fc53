package unnamed;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Provides a file channel.
 */
public interface ChannelProvider {
    /**
     * Opens the file channel.
     *
     * @return The file channel.
     *
     * @throws IOException When an I/O error occurs.
     */
     FileChannel openChannel() throws IOException;
}
