package stubserver;

/** The app API commands of the dynamic feed (issue 8); called by StubServer.addCommands. */
final class DynamicCommands {

	static void add() {
	}
}
