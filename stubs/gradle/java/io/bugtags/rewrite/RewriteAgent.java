/*
 * Stand-in for the Bugtags rewrite agent, which is not served: the class that the plugin jar's
 * manifest names as Agent-Class and that bugtagsInstrumentTask and bugtagsDeinstrumentTask load
 * into the build's own JVM. The real agent rewrites the app's network calls while the dexer runs;
 * this one rewrites nothing and only records the option string it is given, one line on the
 * build's output each time it is loaded.
 */
package io.bugtags.rewrite;

import java.lang.instrument.Instrumentation;

public class RewriteAgent {

    public static void agentmain(String options, Instrumentation instrumentation) {
        System.out.println("RewriteAgent agentmain: " + options);
    }
}
