// Stand-in for the Flutter embedding's DartExecutor (io.flutter, not served here): the engine's
// messenger and Dart entry point. No Dart runs here: executing an entry point only records it.
package io.flutter.embedding.engine.dart;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(@NonNull DartEntrypoint dartEntrypoint) {
        this.entrypoint = dartEntrypoint;
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(@NonNull String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @NonNull
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
