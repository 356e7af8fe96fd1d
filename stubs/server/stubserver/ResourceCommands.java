package stubserver;

/** The app API commands of resources (issue 10); called by StubServer.addCommands. */
final class ResourceCommands {

	static void add() {
	}
}
