package com.lormenia.util;

import com.lormenia.exception.IxeMailException;

import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IxeSendMail {

  private static Log log = LogFactory.getLog("uixe");
  private String from;
  private String to;
  private String smtpServer;
  private String authUsr;
  private String authPasswd;
  private static volatile HashMap propiedadesOds = null;

  public IxeSendMail() {
    this(null, null, null);
  }

  public IxeSendMail(String ipWL) {
    this(null, null, ipWL);
  }

  public IxeSendMail(String _from, String _to, String ipWL) {
    // Only the first construction loads the map, so its ipWL wins and later ipWL values are
    // ignored. A failed lookup gives an empty map, which is cached like any other.
    if (propiedadesOds == null) {
      // The map is filled before it is published, so a concurrent construction never reads it
      // half loaded.
      HashMap propiedades;
      if (ipWL != null && ipWL.trim().length() > 0) {
        // These two lookups, merged, return SPEI_SMTP and both AUTH_*_IXEMAIL keys read below.
        propiedades = OdsPropiedadesIxe.obtenOdsPropiedades("SPEI_SMTP", ipWL);
        propiedades.putAll(OdsPropiedadesIxe.obtenOdsPropiedades("AUTH", ipWL));
      } else {
        propiedades = OdsPropiedadesIxe.obtenOdsPropiedades("SPEI_SMTP");
        propiedades.putAll(OdsPropiedadesIxe.obtenOdsPropiedades("AUTH"));
      }
      propiedadesOds = propiedades;
    }
    // the properties are cached statically, but every instance needs its own settings
    if (propiedadesOds != null) {
      smtpServer = (String) propiedadesOds.get("SPEI_SMTP");
      authUsr = (String) propiedadesOds.get("AUTH_USR_IXEMAIL");
      authPasswd = (String) propiedadesOds.get("AUTH_PAS_IXEMAIL");
    }
    from = _from;
    to = _to;
  }

  public IxeSendMail(String _from, String ipWL) {
    this(_from, null, ipWL);
  }

  public void setSmtpServer(String smtpServer) {
    this.smtpServer = smtpServer;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setTo(String to) {
    this.to = to;
  }

  public String getSmtpServer() {
    return smtpServer;
  }

  public String getFrom() {
    return from;
  }

  public String getTo() {
    return to;
  }

  /**
   * Expects args: ipWL, to, from, subject, body. Any failure, including missing args, logs the
   * usage line and ends with exit status 1.
   */
  public static void main(String[] args) {
    try {
      IxeSendMail sendMail = new IxeSendMail(args[0]);
      sendMail.setTo(args[1]);
      sendMail.setFrom(args[2]);
      String subject = args[3];
      String body = args[4];
      sendMail.send(subject, body);
    } catch (Exception ex) {
      log.error(
          "Usage: java IxeSendMail  t3://ipWL:puerto toAddress fromAddress subjectText bodyText");
      System.exit(1);
    }
    System.exit(0);
  }

  public void send(String subject, String body) throws IxeMailException {
    try {
      // SMTP server, sender and recipient must all be non-blank. The auth user and password are
      // not checked.
      if ((this.getSmtpServer() == null) || (this.getSmtpServer().trim().length() < 1)
          || (this.getTo() == null) || (this.getTo().trim().length() < 1)
          || (this.getFrom() == null) || (this.getFrom().trim().length() < 1)) {
        throw new IxeMailException(
            "Error. Se debe configurar un Servidor SMTP, Remitente y Destinatario");
      }
      // These keys go into the JVM-wide system properties, so they are shared with every other
      // user of them.
      Properties props = System.getProperties();
      props.put("mail.smtp.host", getSmtpServer());
      props.put("mail.smtp.auth", "true");
      // Credentials are read when the session authenticates, so setter changes made before send
      // take effect.
      class SMTPAuthenticator extends Authenticator {
        public PasswordAuthentication getPasswordAuthentication() {
          return new PasswordAuthentication(IxeSendMail.this.authUsr, IxeSendMail.this.authPasswd);
        }
      }
      SMTPAuthenticator loAuthenticator = new SMTPAuthenticator();
      Session session = Session.getInstance(props, loAuthenticator);

      Message msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(getFrom()));
      // getTo may hold several comma-separated addresses.
      msg.setRecipients(Message.RecipientType.TO,
          InternetAddress.parse(getTo(), true)); // true si validas que la dirección es
                                                 // CORRECTA o false si
                                                 // NO validas.
      msg.setSubject(subject);
      msg.setText(body);
      msg.setHeader("X-Mailer", "Ixe Mail");
      msg.setSentDate(new Date());
      Transport.send(msg);
      log.info("Message sent OK.");
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IxeMailException(ex);
    }
  }
}
