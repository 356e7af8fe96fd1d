package stubserver;

/** The app API commands of projects (issue 9); called by StubServer.addCommands. */
final class ProjectCommands {

	static void add() {
	}
}
