package stubserver;

/** The app API commands of friends (issue 12); called by StubServer.addCommands. */
final class FriendCommands {

	static void add() {
	}
}
