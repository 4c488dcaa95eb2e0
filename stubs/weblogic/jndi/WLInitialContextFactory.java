/*
 * STAND-IN for WebLogic's JNDI naming service (the server can't be had here); test sources only.
 * A data-source name is answered with an H2 DataSource whose JDBC URL is the system property of
 * the same name (-DODSDataSource=jdbc:h2:...); IxeConstants.JNDI_SEGURIDAD is answered with the
 * home of the security-server stand-in. Any other name: NameNotFoundException. The provider URL
 * is not contacted, but one that is not a t3://host:port address can't reach a server and is
 * refused with CommunicationException.
 */
package weblogic.jndi;

import com.lormenia.ods.seguridad.SecuritySessionHome;
import com.lormenia.ods.seguridad.ServidorSeguridad;
import com.lormenia.util.IxeConstants;

import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

public class WLInitialContextFactory implements InitialContextFactory {

  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
    Object url = environment.get(Context.PROVIDER_URL);
    if (url != null && !String.valueOf(url).matches("t3://[^:/]+:\\d+/?")) {
      throw new CommunicationException("Destination unreachable: " + url);
    }
    return new InitialContext(true) {
      public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
      }

      public Object lookup(String name) throws NamingException {
        if (name.equals(IxeConstants.JNDI_SEGURIDAD)) {
          return (SecuritySessionHome) ServidorSeguridad::new;
        }
        String url = System.getProperty(name);
        if (url == null) {
          throw new NameNotFoundException(name);
        }
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(url);
        return ds;
      }
    };
  }
}
