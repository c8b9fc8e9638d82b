package app.playservices;

import java.nio.charset.StandardCharsets;

/**
 * The two known signing certificates: release first, then debug. No certificate file ships with
 * this build, so each holder's bytes are the UTF-8 text of the certificate's subject.
 */
public final class CertConstants {
    public static final ByteHolder primaryCert = new SubjectCert("CN=Release");
    public static final ByteHolder secondaryCert = new SubjectCert("CN=Android Debug,O=Android,C=US");

    public static final class SubjectCert extends LazyBytes {
        public final String subject;

        public SubjectCert(String subject) {
            super(subject.getBytes(StandardCharsets.UTF_8));
            this.subject = subject;
        }

        @Override
        public byte[] computeBytes() {
            return subject.getBytes(StandardCharsets.UTF_8);
        }
    }
}
