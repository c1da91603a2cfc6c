package io.bugtags.gradle.upload;

import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

/**
 * Reads the whole DigestInputStream, then turns the accumulated digest into hex text.
 */
class BugtagsUploader$_generateMD5_closure2$_closure8 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;

    public BugtagsUploader$_generateMD5_closure2$_closure8(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
    }

    public Object doCall(Object input) {
        try {
        CallSite[] sites = $getCallSiteArray();
        // Reading must finish before digest(). Called earlier, it would return the hash of only
        // the bytes read so far.
        sites[0].call(input, new BugtagsUploader$_generateMD5_closure2$_closure8$_closure9(this, this.getThisObject()));
        // digest() also resets the MessageDigest. encodeHex writes two lowercase hex digits per
        // byte, so the 16-byte MD5 becomes 32 characters, cast to String for comparison with
        // logged values.
        return (String) ScriptBytecodeAdapter.asType(sites[1].call(sites[2].call(sites[3].callGetProperty(input))), String.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object doCall() {
        $getCallSiteArray();
        return doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$_generateMD5_closure2$_closure8.class) {
            mc = ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }
            mc = info.getMetaClass();
        }
        return mc;
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[4];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$_generateMD5_closure2$_closure8.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "eachByte";
        names[1] = "encodeHex";
        names[2] = "digest";
        names[3] = "messageDigest";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
